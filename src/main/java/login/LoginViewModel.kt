/*
 * Keeps login screen state in a ViewModel so it survives configuration changes. It holds a loading
 * flag and a boolean result, both exposed as read-only LiveData that start at false, plus plain
 * shown and dismissed flags.
 */
package login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util3.getOrThrow

class LoginViewModel : ViewModel() {

    var shown = false
    var dismissed = false

    private val _loadingData = MutableLiveData(false)
    fun getLoading(): LiveData<Boolean> = _loadingData
    /**
     * LiveData.value must be set on the main thread, which applies to every setter here.
     */
    fun hideLoading() {
        _loadingData.value = false
    }

    fun showLoading() {
        _loadingData.value = true
    }

    private val _result = MutableLiveData(false)
    fun getResult(): LiveData<Boolean> = _result
    fun getResultValue(): Boolean = _result.getOrThrow()
    fun setResult(result: Boolean) {
        _result.value = result
    }
}
