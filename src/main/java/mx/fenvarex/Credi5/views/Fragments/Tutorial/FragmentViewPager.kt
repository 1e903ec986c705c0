package mx.fenvarex.Credi5.views.Fragments.Tutorial

import com.fc5.credi5.views.Activitys.Fragments.Tutorial.FirstStep
import com.fc5.credi5.views.Activitys.Fragments.Tutorial.SecondStep

// The first two tutorial pages of TutorialFragmentNew are the tutorial's first two steps.
typealias FragmentViewPagerOne = FirstStep
typealias FragmentViewPagerTwo = SecondStep
