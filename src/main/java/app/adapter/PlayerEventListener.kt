package app.adapter

import androidx.media3.common.Player

// Uses the default no-op callbacks of Player.Listener.
class PlayerEventListener : Player.Listener {

}
