// Stands for AndroidX Core's ContextCompat (u is checkSelfPermission).
package K1

import android.content.Context
import androidx.core.content.ContextCompat

object d_2 {
    fun u(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
