package mx.fenvarex.Credi5.views.Activitys

/**
 * Preference keys the screens read; each name is also the store XFragmentWithImage saves under.
 */
enum class Preferences {
    TakeImageSelfie
}
