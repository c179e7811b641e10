/*
 * Binds a list of ClientBean profiles into recommendation cards and reports taps on each card to
 * an outside ItemClickListener. A full bind fills every label, photo and button from the row's
 * bean. A partial bind with a "duration" or "start" payload only updates the voice row, using the
 * shared voiceDuration field. setChatStatus marks a row as chatted and sets animatingPosition. The
 * next full bind of that row then plays a shrink-and-grow animation that turns the greet button
 * into a chat button, and clears animatingPosition when it ends.
 */
package com.milavia.huanlian.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.beltavik.base.widget.ShortVideoPrepareView
import com.beltavik.base.widget.transform.GlideRoundTransform
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.base.utils.ImageLoader2
import com.blankj.utilcode.util.SizeUtils
import io.rong.callkit.R

class RecommendAdapter(
    private val context: Context,
    private val lists: MutableList<ClientBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

     /**
      * Index of the row whose greet button should animate on its next full bind, or -1 when none.
      * setChatStatus sets it, and the end of the grow-back animation resets it to -1.
      */
     var animatingPosition = -1
     /**
      * Nullable: while it is null, every tap and long press on a card is ignored.
      */
     var itemClickListener: ItemClickListener? = null
     /**
      * Seconds shown by a "duration" payload. The caller sets it before posting that payload,
      * because the partial bind reads it instead of the row's own voice_duration.
      */
     var voiceDuration: Int = 0

    interface ItemClickListener {
        fun onItemClick(position: Int, view: View)
        fun onItemGreet(position: Int, view: View)
        fun onItemChat(position: Int, view: View)
        fun onItemAudio(position: Int, view: View)
        fun onItemLongClick(position: Int, view: View)
        fun onVideoClick(position: Int)
    }

    /**
     * Looks up every child view once per inflated card, so binds never search the layout again.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentView: View = view.findViewById(R.id.cl_suggest_item_root)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvAge: TextView = view.findViewById(R.id.tv_age)
        val tvMaritalStatus: TextView = view.findViewById(R.id.tv_marital_status)
        val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tvNewUser: TextView = view.findViewById(R.id.tv_new_user)
        val llGreet: LinearLayout = view.findViewById(R.id.ll_greet)
        val llChat: LinearLayout = view.findViewById(R.id.ll_chat)
        val llOnline: LinearLayout = view.findViewById(R.id.ll_online)
        val tv_online_status: TextView = view.findViewById(R.id.tv_online_status)
        val ivOnline: ImageView = view.findViewById(R.id.iv_online)
        val llRealUser: LinearLayout = view.findViewById(R.id.ll_real_user)
        val tvIncome: TextView = view.findViewById(R.id.tv_income)
        val tvProfession: TextView = view.findViewById(R.id.tv_profession)
        val tvOccupation: TextView = view.findViewById(R.id.tv_occupation)
        val tvHeight: TextView = view.findViewById(R.id.tv_height)
        val tvAudio: TextView = view.findViewById(R.id.tv_audio)
        val tvLocation: TextView = view.findViewById(R.id.tv_location)
        val tvDescription: TextView = view.findViewById(R.id.tv_description)
        val ivHighQuality: ImageView = view.findViewById(R.id.iv_high_quality)
        val llPhoto: LinearLayout = view.findViewById(R.id.ll_photo)
        val ivPhoto1: ImageView = view.findViewById(R.id.iv_photo_1)
        val ivPhoto2: ImageView = view.findViewById(R.id.iv_photo_2)
        val ivPhoto3: ImageView = view.findViewById(R.id.iv_photo_3)
        val llAudio: LinearLayout = view.findViewById(R.id.ll_audio)
        val cvAvatar: FrameLayout = view.findViewById(R.id.cv_avatar)
        val vVideo: View = view.findViewById(R.id.v_video)
        val iv_audio: ImageView =view.findViewById(R.id.iv_audio)
        val playerContainer = view.findViewById<FrameLayout>(R.id.player_container)
        val prepareView = view.findViewById<ShortVideoPrepareView>(R.id.prepare_view)
        val round_greet = view.findViewById<RelativeLayout>(R.id.round_greet)
        val iv_llgreet = view.findViewById<ImageView>(R.id.iv_llgreet)
        val tv_llgreet = view.findViewById<TextView>(R.id.tv_llgreet)
        /**
         * The thumbnail image is taken from the prepare view itself rather than from the item
         * layout.
         */
        val thumb: ImageView = prepareView.thumb
        init {
            // Storing the holder as the root view's tag lets code that only has the item view
            // reach its fields.
            view.tag = this
        }
    }

    override fun getItemCount(): Int = lists.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the base class runs the two-argument onBindViewHolder, which does the
        // full bind. With payloads, only the voice icon and text change, so images are not
        // reloaded.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val viewHolder = holder as ViewHolder
            // Each payload is matched by its toString() text. A payload other than "duration" or
            // "start" changes nothing and triggers no full bind either.
            for (payload in payloads) {
                val tag = payload.toString()
                if (tag == "duration") {
                    viewHolder.tvAudio.text = voiceDuration.toString() + "″"
                    viewHolder.iv_audio.setImageResource(R.drawable.ic_voice_stop)
                } else if (tag == "start") {
                    viewHolder.iv_audio.setImageResource(R.drawable.ic_record_voice)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is only one view type. Inflating with attachToRoot false leaves attaching the card
        // to the RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false)
        return ViewHolder(view)
    }

    fun setChatStatus(index: Int, value: Boolean) {
        // An index past the end is ignored. For example, with 3 rows, index 3 returns here.
        if (index > lists.size - 1) return
        this.animatingPosition = index
        lists[index].hasChat =(value)
        // This notifies without a payload, so the full bind runs for the row and sees both hasChat
        // and the matching animatingPosition.
        notifyItemChanged(index)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder

        // The listeners capture the position passed to this bind. The card root and the avatar
        // both report onItemClick.
        viewHolder.contentView.setOnClickListener { view ->
            itemClickListener?.onItemClick(position, view)
        }
        viewHolder.contentView.setOnLongClickListener { view ->
            itemClickListener?.onItemLongClick(position, view)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
        viewHolder.llGreet.setOnClickListener { view ->
            itemClickListener?.onItemGreet(position, view)
        }
        viewHolder.llChat.setOnClickListener { view ->
            itemClickListener?.onItemChat(position, view)
        }
        viewHolder.cvAvatar.setOnClickListener { view ->
            itemClickListener?.onItemClick(position, view)
        }
        viewHolder.llAudio.setOnClickListener { view ->
            itemClickListener?.onItemAudio(position, view)
        }

        val list = lists[position]
        viewHolder.tvName.text = (list.nickname)
        // The age gets the "岁" suffix, and the voice length gets a ″ mark, as in the partial bind.
        viewHolder.tvAge.text = (list.age.toString() + "岁")
        viewHolder.tvAudio.text = list.voice_duration.toString() + "″"
        viewHolder.llRealUser.visibility = if (list.real_people) View.VISIBLE else View.GONE
        viewHolder.tvNewUser.visibility = if (list.is_new) View.VISIBLE else View.GONE
        val location = list.current_city
        if (!location.isNullOrBlank()) {
            viewHolder.tvLocation.text= (location)
            viewHolder.tvLocation.visibility= (View.VISIBLE)
        } else {
            viewHolder.tvLocation.visibility= (View.GONE)
        }

        // The labels below start hidden, so a recycled row shows none of its earlier user's.
        viewHolder.ivHighQuality.visibility = View.GONE
        viewHolder.tvMaritalStatus.visibility = View.GONE
        viewHolder.tvHeight.visibility = View.GONE
        viewHolder.tvOccupation.visibility = View.GONE
        // Only sex 1 shows the online row and marital label, sex 2 shows height and occupation,
        // and any other value leaves all of these hidden.
        viewHolder.llOnline.visibility = if (list.sex == 1) View.VISIBLE else View.GONE
        if (list.sex == 1) {
            // Status 0 hides the row, 1 shows a green dot with "在线", and 2 or 3 show a yellow dot
            // with "离开".
            when (list.rt_status) {
                0 -> viewHolder.llOnline.visibility = (View.GONE)
                1 -> {
                    viewHolder.llOnline.visibility = (View.VISIBLE)
                    viewHolder.ivOnline.setImageResource(R.drawable.bg_green_dot)
                   viewHolder.tv_online_status.text=("在线")
                }

                2,3 -> {
                    viewHolder.llOnline.visibility = (View.VISIBLE)
                    viewHolder.ivOnline.setImageResource(R.drawable.bg_yellow_dot)
                    viewHolder.tv_online_status.text=("离开")
                }
            }
            viewHolder.ivHighQuality.visibility = if (list.is_high_quality) View.VISIBLE else View.GONE
            // Values 0, 2 and 3 show their labels; -1 and any other value leave it hidden.
            if (list.marital_status != -1) {
                viewHolder.tvMaritalStatus.visibility = (View.VISIBLE)
                when (list.marital_status) {
                    0 -> viewHolder.tvMaritalStatus.text = ("单身")
                    2 -> viewHolder.tvMaritalStatus.text = ("离异")
                    3 -> {
                        viewHolder.tvMaritalStatus.text=("单亲")
                    }
                    else -> viewHolder.tvMaritalStatus.visibility = (View.GONE)
                }
            }
        } else if (list.sex == 2) {
            // Both branches do the same thing: height and occupation each show only when they are
            // not blank.
            if (list.albums.isNotEmpty()) {
                val height=  list.height
                if (!height.isNullOrBlank()){
                    viewHolder.tvHeight.visibility = (View.VISIBLE)
                    viewHolder.tvHeight.text =list.height.toString()
                }
                val occupation =list.occupation
                if (!occupation.isNullOrBlank()){
                    viewHolder.tvOccupation.visibility = (View.VISIBLE)
                    viewHolder.tvOccupation.text= list.occupation.toString()
                }
            } else {
               val height= list.height
                if (!height.isNullOrBlank()){
                    viewHolder.tvHeight.visibility = (View.VISIBLE)
                    viewHolder.tvHeight.text = list.height.toString()
                }
                val occupation = list.occupation
                if (!occupation.isNullOrBlank()){
                    viewHolder.tvOccupation.visibility = (View.VISIBLE)
                    viewHolder.tvOccupation.text = list.occupation.toString()
                }
            }
        }
        // The audio row is hidden on every full bind, so its click listener can't be reached from
        // a fully bound card.
        viewHolder.llAudio.visibility = View.GONE
        // With albums, up to three photos replace the description. For example, two albums show
        // photo 1 and photo 2 and hide photo 3, and a fifth album is never shown.
        if (list.albums.isNotEmpty()) {
            viewHolder.llPhoto.visibility = (View.VISIBLE)
            viewHolder.tvDescription.visibility = (View.GONE)
            if (list.albums.isNotEmpty()) {
                viewHolder.ivPhoto1.visibility = (View.VISIBLE)
                ImageLoader2.getInstance().loadImage(context,list.albums[0], GlideRoundTransform(context,4), viewHolder.ivPhoto1)
            } else {
                viewHolder.ivPhoto1.visibility = (View.GONE)
            }
            if (list.albums.size > 1) {
                viewHolder.ivPhoto2.visibility =(View.VISIBLE)
                ImageLoader2.getInstance().loadImage(context,list.albums[1], GlideRoundTransform(context,4), viewHolder.ivPhoto2)
            } else {
                viewHolder.ivPhoto2.visibility = (View.GONE)
            }
            if (list.albums.size > 2) {
                viewHolder.ivPhoto3.visibility = (View.VISIBLE)
                ImageLoader2.getInstance().loadImage(context,list.albums[2], GlideRoundTransform(context,4), viewHolder.ivPhoto3)
            } else {
                viewHolder.ivPhoto3.visibility = (View.GONE)
            }
        } else {
            // Without albums, the description text takes the photo strip's place.
            viewHolder.llPhoto.visibility = (View.GONE)
            viewHolder.tvDescription.visibility = (View.VISIBLE)
            viewHolder.tvDescription.text=(list.description)
        }

        // The avatar is force-unwrapped, so a null avatar throws here. The image gets 10dp rounded
        // corners.
        ImageLoader2.getInstance().loadImage(context,list.avatar!!, RoundedCorners(SizeUtils.dp2px(10f)), viewHolder.ivAvatar)

        if (list.hasChat) {
              // Only the row named by setChatStatus animates, and later binds of other chatted
              // rows just set the chat look.
              if (animatingPosition == position) {

                // shrink the greet button away, then grow it back as the chat button
                val anim = ObjectAnimator.ofFloat(
                    viewHolder.round_greet,
                    "scaleX", 1.0f,1.2f,0.5f, 0.0f
                )
                // The X and Y shrinks run in parallel for 500 ms each, going 1.0 → 1.2 → 0.5 →
                // 0.0.
                anim.duration = 500
                anim.start()
                val anim3 = ObjectAnimator.ofFloat(
                    viewHolder.round_greet,
                    "scaleY", 1.0f, 1.2f,0.5f,0.0f
                )
                anim3.duration = 500
                anim3.start()
                // The grow-back starts when the X shrink ends, so the whole change takes about one
                // second.
                anim.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                    val anim2 = ObjectAnimator.ofFloat(
                        viewHolder.round_greet,
                        "scaleX", 0.0f, 0.5f, 1.0f,1.2f,1.0f
                    )
                    anim2.duration = 500
                    anim2.start()
                    val anim1 = ObjectAnimator.ofFloat(
                        viewHolder.round_greet,
                        "scaleY", 0.0f,0.5f,1.0f, 1.2f, 1.0f
                    )
                    anim1.duration = 500
                    anim1.start()
                      // The greet look becomes the chat look while the button is at scale 0, so
                      // the swap is never seen mid-change.
                      viewHolder.llGreet.setBackgroundResource(R.drawable.bg_plaza_circles_siliao)
                    viewHolder.iv_llgreet.setImageResource(R.drawable.icon_chat_icbg2)
                       viewHolder.tv_llgreet.text = ("私聊")


                    anim1.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            // Clearing the position here stops a later rebind of this row from
                            // replaying the animation.
                            animatingPosition = -1
                        }
                    })
                    }
                })

            } else {
                // A chatted row that is not animating shows the chat look ("私聊") at once.
                viewHolder.llGreet.setBackgroundResource(R.drawable.bg_plaza_circles_siliao)
                viewHolder.iv_llgreet.setImageResource(R.drawable.icon_chat_icbg2)
                viewHolder.tv_llgreet.text= ("私聊")
            }
        } else {
            // A row with no chat yet gets the greet look ("搭讪"), which also resets a recycled card
            // that had the chat look.
            viewHolder.llGreet.setBackgroundResource(R.drawable.bg_plaza_circles)
            viewHolder.iv_llgreet.setImageResource(R.drawable.icon_hart2)
            viewHolder.tv_llgreet.text= ("搭讪")
        }
    }
}
