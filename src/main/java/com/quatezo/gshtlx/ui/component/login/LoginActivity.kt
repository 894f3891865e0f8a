/*
 * Login screen that sends the typed credentials to the view model and reacts to the streams it
 * publishes. initView wires the login button, the keyboard Done action and username suggestions.
 * observeViewModel subscribes to the loading, error, keyboard, success and password streams and
 * adds each subscription to compositeDisposable. Both rely on viewModel being initialized before
 * they run. A successful login opens the main screen and closes this one.
 */
package com.quatezo.gshtlx.ui.component.login

import android.app.ProgressDialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.androidadvance.topsnackbar.TSnackbar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quatezo.gshtlx.R
import com.quatezo.gshtlx.commons.error.LocalizeMessageError
import com.quatezo.gshtlx.commons.error.toMessageLocalized
import com.quatezo.gshtlx.ui.base.BaseActivity
import com.quatezo.gshtlx.ui.base.showErrorMessage
import com.quatezo.gshtlx.ui.component.main.MainActivity
import com.quatezo.gshtlx.utils.extension.hideKeyboard
import com.quatezo.gshtlx.utils.extension.track

import javax.inject.Inject

import kotlinx.android.synthetic.main.login_activity.*

import org.jetbrains.anko.startActivity

import timber.log.Timber

class LoginActivity : BaseActivity(), View.OnClickListener {

    @Inject
    lateinit var viewModel: LoginViewModel

    /**
     * Built on first use, so the dialog and its wait message are only created once loading is
     * first reported.
     */
    private val progressBar by lazy { ProgressDialog(this).apply { setMessage(getString(R.string.PleaseWait)) } }
    private val rxPermissions by lazy { RxPermissions(this)}
    /**
     * Keeps the last error snackbar so a new login attempt can dismiss it; stays null until an
     * error has been shown.
     */
    private var snackBarTop: TSnackbar? =null
    override val layoutId: Int
        get() = R.layout.login_activity

    override fun initializeViewModel() {

        // Reading viewModel::class needs the injected instance already present, and the factory's
        // result then replaces it.
        viewModel = viewModelFactory.create(viewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.loadingLive.subscribe({ isLoading ->
            when {
                // A true value only shows the dialog when it is not already visible, and a false
                // value dismisses it if it is showing. A repeated true is therefore a no-op.
                isLoading && !progressBar.isShowing -> progressBar.show()
                !isLoading && progressBar.isShowing -> progressBar.dismiss()
            }
        }, Timber::e).track(compositeDisposable)

        viewModel.errorLive.subscribe({ throwable ->
            val resMessage = (throwable as? LocalizeMessageError)?.resMessage() ?: throwable.toMessageLocalized()
            snackBarTop = showErrorMessage(getString(resMessage), getString(R.string.Close), true)

        }, Timber::e).track(compositeDisposable)

        viewModel.hideKeyBoardLive.subscribe({
            edtPassword.hideKeyboard()
            edtUsername.hideKeyboard()
        }, Timber::e).track(compositeDisposable)

        viewModel.loginSuccessfulLive.subscribe({
            startActivity<MainActivity>()
            // Finishing removes the login screen from the back stack.
            finish()
        }, Timber::e).track(compositeDisposable)

        viewModel.completePasswordLive.subscribe({ password: String ->
            edtPassword.setText(password)
            edtPassword.hideKeyboard()
            edtUsername.hideKeyboard()
        }, Timber::e).track(compositeDisposable)
    }

    override fun initView() {
        // Each click clears any visible error before passing the raw field text to the view model.
        btnLogin.setOnClickListener {
            snackBarTop?.dismiss()
            val username = edtUsername.text.toString()
            val password = edtPassword.text.toString()
            viewModel.login(username, password)
        }
        edtPassword.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Done on the password field takes the same click path; returning true
                    // consumes the action, and other actions fall through.
                    btnLogin.performClick()
                    true
                }
                else -> false
            }
        }

        initSuggestion()
    }

    private fun initSuggestion() {
        val adapterUserName = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, viewModel.getListAccountRecommended())
        edtUsername.apply {
            // The selected entry is passed on, and the !! throws if the adapter returns null for
            // that position.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                viewModel.onItemRecommendedSelected(adapterUserName.getItem(position)!!)
            }
            // Suggestions appear after one typed character.
            threshold = 1
            setAdapter(adapterUserName)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }
}
