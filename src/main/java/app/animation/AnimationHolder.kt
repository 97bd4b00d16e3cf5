package app.animation

import androidx.annotation.RawRes

/** Names a Lottie animation that the app ships, by its raw resource. */
class AnimationHolder(@RawRes val animation: Int)
