package media

// A track format.
class PlaybackInfo
