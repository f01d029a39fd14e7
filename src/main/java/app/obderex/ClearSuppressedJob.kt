/*
 * Suspending one-shot job that runs the repository DAO's clearAll for SuppressedListViewModel.
 */
package app.obderex

internal class ClearSuppressedJob(private val viewModel: SuppressedListViewModel) {
    suspend operator fun invoke() {
        viewModel.app.repository.dao
            .clearAll()
    }
}
