// Stands for AndroidX Navigation's NavHostController.
package routing

import androidx.navigation.NavHostController

typealias RouteController = NavHostController
