/*
 * Starts the Compose UI. It reads the appearance choice from MainViewModel, turns it into a light
 * or dark Material colour scheme, and hosts the navigation graph, whose start route is "root".
 */
package com.lorlevik.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.assistant.AppearanceMode
import app.navigation.NavHostLambda
import app.obderex.MainViewModel

/**
 * The launcher activity: the app's theme around the navigation graph of its screens.
 */
class MainActivity : ComponentActivity() {
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val viewModel: MainViewModel = viewModel()
            // collectAsState recomposes this block each time the theme mode flow emits, so a new
            // choice applies at once without recreating the activity.
            val mode by viewModel.themeMode.collectAsState()
            // The when covers all three modes. For example, DARK gives true and forces
            // darkColorScheme whatever the device setting is.
            val dark = when (mode) {
                AppearanceMode.LIGHT -> false
                AppearanceMode.DARK -> true
                // SYSTEM follows the device setting, and isSystemInDarkTheme is read again on each
                // recomposition.
                AppearanceMode.SYSTEM -> isSystemInDarkTheme()
            }
            MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme()) {
                Surface {
                    // The controller is remembered inside the content, so it survives
                    // recompositions caused by theme changes.
                    val navController = rememberNavController()
                    // The routes come from NavHostLambda built with kind 0 and the controller.
                    // "root" must be one of the routes it registers.
                    NavHost(navController, startDestination = "root", builder = NavHostLambda(0, navController) as NavGraphBuilder.() -> Unit)
                }
            }
        }
    }
}
