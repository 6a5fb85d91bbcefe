/*
 * Empty implementation of Player.DataSource; it adds no members of its own.
 */
package app.enummap

import video.player.Player

class DataSourceImpl : Player.DataSource {

}
