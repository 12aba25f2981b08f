package app.image

import javax.inject.Inject

/** The file helper the DI gives the Home screen; Home uses none of its own yet. */
class FileUtil2 @Inject constructor()
