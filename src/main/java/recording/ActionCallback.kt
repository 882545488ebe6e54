package recording

import com.zenmerel.core.callback.IAKCallback

/**
 * Callback of a device action sent over signalling when only its failure matters; a success
 * result is ignored.
 */
abstract class ActionCallback : IAKCallback<String> {
    override fun onSuccess(result: String?) {}
}
