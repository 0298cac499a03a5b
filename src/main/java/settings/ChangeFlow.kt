package settings

import flow.SharedSource

/** The changes of a setting, handed in order to each collector. */
class ChangeFlow(vararg changes: Any?) : SharedSource(*changes)
