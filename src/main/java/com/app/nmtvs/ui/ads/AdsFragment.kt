/*
 * Shows an ad page inside a WebView. onCreateView inflates layout_fragment_ads. onViewCreated then
 * enables JavaScript on the webview and only afterwards loads the campaign URL into it.
 */
package com.app.nmtvs.ui.ads

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.app.nmtvs.R

class AdsFragment : Fragment() {

    private val javascript = """
        <script type="text/javascript">
var pwparams =
{url:"http://trk.globwo.online/YOUR_CAMPAIGN_ID",category:"Movie",title:"Free
Stream ",width:"1050",height:"434",period:"hour",duration:"1",numoftimes:"3"};
</script>
<script type="text/javascript" src="https://cdn.globwo.online/scripts/nwm-pw.min.js"></script>
    """.trimIndent()

    companion object {
        // Stores args in the arguments bundle under the key "ARGS". Nothing in this class reads it
        // back.
        fun newInstance(args: String) = AdsFragment().apply {
            val bundle = Bundle()
            bundle.putString("ARGS", args)
            arguments = bundle
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_fragment_ads, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpViews must run first so that JavaScript is already on when the page loads.
        setUpViews()
        loadJavascript()
    }

    private fun setUpViews() {
        // The non-null assertion holds only after onCreateView has returned a view. Calling this
        // earlier would throw.
        val webView = view!!.findViewById<WebView>(R.id.webview)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
    }

    private fun loadJavascript() {
        val webView = view!!.findViewById<WebView>(R.id.webview)
        webView.loadUrl("https://trk.globwo.online/YOUR_CAMPAIGN_ID")
    }
}
