// Stands in for the view accessors the old Kotlin Android Extensions plugin generated for activity_write_review.
package kotlinx.android.synthetic.main.activity_write_review

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.nmtvs.R

val Activity.movieIV: ImageView
    get() = findViewById(R.id.movieIV)

val Activity.nameTV: TextView
    get() = findViewById(R.id.nameTV)

val Activity.descTV: TextView
    get() = findViewById(R.id.descTV)

val Activity.submitBtn: View
    get() = findViewById(R.id.submitBtn)
