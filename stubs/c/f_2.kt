// Stands for AndroidX Activity's ActivityResultLauncher, generic type erased as in the compiled calls (one
// launcher takes a permission name, another a list of them); X is launch.
package c

import androidx.activity.result.ActivityResultLauncher

typealias f_2 = ActivityResultLauncher<*>

@Suppress("UNCHECKED_CAST")
fun ActivityResultLauncher<*>.X(input: Any?) = (this as ActivityResultLauncher<Any?>).launch(input)
