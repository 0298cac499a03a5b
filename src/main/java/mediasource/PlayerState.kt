package mediasource

// A media period of the player.
class PlayerState
