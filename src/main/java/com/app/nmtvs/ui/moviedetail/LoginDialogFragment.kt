/*
 * Presents a titleless, alert-styled dialog with a Google sign-in button, a terms link and a close
 * action. The host supplies the sign-in click behaviour through setOnClickListener.
 * onActivityResult closes the dialog on a successful RC_SIGN_IN result and re-enables the button
 * otherwise.
 */
package com.app.nmtvs.ui.moviedetail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.nmtvs.R
import com.google.android.gms.common.SignInButton

class LoginDialogFragment : DialogFragment() {

    private lateinit var onClickListener: View.OnClickListener
    private lateinit var sign_in_button: SignInButton
    /**
     * Only results carrying request code 100 are handled in onActivityResult. Whoever launches the
     * sign-in flow must use this same value.
     */
    private val RC_SIGN_IN = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_login_dialog, container, false)
        sign_in_button  = view.findViewById(R.id.sign_in_button) as SignInButton
        val closeTV = view.findViewById(R.id.closeTV) as TextView
        val termsTV = view.findViewById(R.id.termsTV) as TextView

        // Opens the terms page in whichever app handles ACTION_VIEW for that URL.
        termsTV.setOnClickListener {
            val url = "https://privacy-policy.example/"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
        closeTV.setOnClickListener {
            // dismissAllowingStateLoss still works after the host's state has been saved, where
            // dismiss would throw.
            dismissAllowingStateLoss()
        }

        // onClickListener is lateinit, so setOnClickListener must be called before the view is
        // created, or this line throws UninitializedPropertyAccessException.
        sign_in_button.setOnClickListener(onClickListener)

        return view
    }

     fun setOnClickListener(onClickListener: View.OnClickListener) {
        this.onClickListener = onClickListener
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                dismissAllowingStateLoss()
            } else {
                // Re-enabling lets the user retry after a cancelled or failed sign-in. This class
                // never disables the button itself.
                sign_in_button.isEnabled = true
            }
        }
    }
}
