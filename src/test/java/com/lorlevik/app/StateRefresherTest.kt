package com.lorlevik.app

import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.StateRefresher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StateRefresherTest {
    private class Owner : SavedStateRegistryOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle get() = registry
        override val savedStateRegistry = SavedStateRegistryController.create(this).savedStateRegistry
    }

    /** Kind 5 hands each event's target state to the navigation host and so to its back stack entries. */
    @Test
    fun kind5MovesTheBackStackEntries() {
        val owner = Owner()
        val nav = NavHostController(app)
        val screens = ComposeNavigator()
        nav.navigatorProvider.addNavigator(screens)
        // The host's own lifecycle stays idle, so only kind 5 moves the host state.
        nav.setLifecycleOwner(Owner())
        owner.registry.addObserver(StateRefresher(5, nav))

        // Before a graph is set, only the host's state is kept; the first entry is created in it.
        owner.registry.currentState = State.CREATED
        nav.graph = nav.createGraph(startDestination = "home") { composable("home") {} }
        val entry = nav.currentBackStackEntry!!
        screens.onTransitionComplete(entry) // as NavHost does once the entry is shown
        assertEquals(State.CREATED, entry.lifecycle.currentState)

        owner.registry.currentState = State.RESUMED
        assertEquals(State.RESUMED, entry.lifecycle.currentState)
        owner.registry.currentState = State.CREATED
        assertEquals(State.CREATED, entry.lifecycle.currentState)
    }

    /** Kind 6 allows saving state from ON_START until ON_STOP; other events leave the flag alone. */
    @Test
    fun kind6AllowsSavingBetweenStartAndStop() {
        val owner = Owner()
        val saved = Owner().savedStateRegistry
        owner.registry.addObserver(StateRefresher(6, saved))
        val steps = listOf(State.RESUMED, State.STARTED, State.CREATED, State.DESTROYED)
        val allowing = steps.map { owner.registry.currentState = it; saved.isAllowingSavingState }
        assertEquals(listOf(true, true, false, false), allowing)
    }
}
