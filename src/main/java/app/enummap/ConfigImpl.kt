/*
 * Empty implementation of Player.Config; it adds no settings of its own.
 */
package app.enummap

import video.player.Player

class ConfigImpl : Player.Config {
}
