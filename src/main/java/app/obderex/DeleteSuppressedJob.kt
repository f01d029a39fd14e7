/*
 * Suspending job bound to one entity; invoking it passes that entity to the repository DAO's
 * delete call.
 */
package app.obderex

import com.lorlevik.app.data.db.SuppressedNotificationEntity

internal class DeleteSuppressedJob(
    private val viewModel: SuppressedListViewModel,
    private val entity: SuppressedNotificationEntity
) {
    suspend operator fun invoke() {
        viewModel.app.repository.dao
            .delete(entity)
    }
}
