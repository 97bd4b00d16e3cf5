package app.animation

import android.graphics.drawable.Drawable

/** The icon and title that head a group of rows. */
class HeaderData(val icon: Drawable?, val title: String)
