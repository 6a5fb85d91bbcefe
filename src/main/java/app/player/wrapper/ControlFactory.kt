/*
 * Builds the Player for a content type. Only "CP" gets a SensorControlProxy wrapped around a
 * VodPlayer keyed by the uuid; every other type gets null.
 */
package app.player.wrapper

import com.renrofen.sinology.ui.player.PlayerPro
import player.api.Player
import player.vod.SensorControlProxy
import player.vod.VodPlayer

internal class ControlFactory {

    fun createControl(type: String, uuid: String, playerPro: PlayerPro): Player? {

        return if (type == "CP") {
            SensorControlProxy(VodPlayer(uuid), playerPro)
        } else null
    }

}
