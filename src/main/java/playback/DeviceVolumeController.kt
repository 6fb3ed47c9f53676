package playback

/** What a player event can change on the playback device: its volume (by steps or set) and the repeat mode. */
interface DeviceVolumeController
{
    fun decreaseDeviceVolume(flags: Int)

    fun increaseDeviceVolume(flags: Int)

    fun setDeviceVolume(volume: Int)

    fun setRepeatMode(repeatMode: Int)
}
