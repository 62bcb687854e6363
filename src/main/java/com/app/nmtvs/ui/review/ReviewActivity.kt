/*
 * Shows the poster, name and overview of one item handed over in the launching intent, either a
 * Post or a movie Result chosen by the IS_POST extra. onCreate reads the flag first, casts only
 * the matching extra, then setUp fills the shared views from whichever field was set and routes
 * submit clicks to onClick.
 */
package com.app.nmtvs.ui.review

import android.os.Bundle
import android.view.View

import com.app.nmtvs.R
import com.app.nmtvs.data.model.Post
import com.app.nmtvs.data.model.Result
import com.app.nmtvs.ui.base.BaseActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_write_review.*

class ReviewActivity : BaseActivity(), View.OnClickListener {

    private var post: Post? = null
    private var movie: Result? = null
    private var isPost: Boolean = false
    private val REQUEST_REVIEW_SUBMITTED = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_review)

        // The flag decides which extra key is cast below, so a missing or non-Boolean IS_POST
        // fails here.
        isPost = intent.extras.get("IS_POST") as Boolean

        if(isPost)
            post = intent.extras.get("POST") as Post
        else
            movie = intent.extras.get("MOVIE") as Result
        setUp()
    }

    private fun setUp(){
        if(isPost){
            Glide.with(this).load(post?.small_poster_url).crossFade().into(movieIV)
            nameTV.text = post?.name
            descTV.text = post?.overview
        }
        else{
            Glide.with(this).load(movie?.posterPath).crossFade().into(movieIV)
            nameTV.text = movie?.title
            descTV.text = movie?.overview
        }
        submitBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.submitBtn -> {
            }
        }
    }
}
