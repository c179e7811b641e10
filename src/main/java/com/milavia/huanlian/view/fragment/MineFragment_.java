/*
 * Binds the clickable rows and icons of MineFragment's view to its handler methods and keeps the
 * inflated root for id lookups. During onCreate this fragment's own OnViewChangedNotifier is made
 * current, registerListener adds this object as a listener on it, and the previous notifier is put
 * back. After the parent builds the view, onCreateView stores the root and onViewCreated fires the
 * notifier, which calls onViewChanged. That method looks up 44 ids and attaches a click listener
 * to each one it finds. onDestroyView clears the root so lookups return null until the next view
 * exists.
 */
package com.milavia.huanlian.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.callkit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The class acts as both the view source (HasViews) and the listener (OnViewChangedListener), so
 * the object passed to notifyViewChanged is the same one whose onViewChanged is called, and
 * hasViews there is this fragment.
 */
public final class MineFragment_
        extends MineFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Final and created with the instance, so the notifier made current in onCreate is the same
     * one fired in onViewCreated.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * This is the root returned by the parent's onCreateView. It is null before that call, after
     * onDestroyView, or when the parent creates no view.
     */
    public View contentView_;

    /**
     * Returns null while no root is held, and otherwise searches the root's subtree. The cast is
     * unchecked, but onViewChanged assigns every result to View, so no cast there can fail.
     */
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(viewId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whatever notifier was current, so it can be restored at the end.
        // registerListener and the parent's onCreate both run while this fragment's notifier is
        // current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This call must stay between the two replaceNotifier calls. Registration goes to
        // whichever notifier is current, and outside that window it would not reach
        // onViewChangedNotifier_, so onViewChanged would not run from onViewCreated.
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the prior notifier keeps registrations made after onCreate from landing on
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored before returning, so the lookups in onViewChanged, which runs from
        // onViewCreated after this, search the new hierarchy.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs while the root is still held and can still find views;
        // clearing it afterwards stops the destroyed hierarchy from being returned.
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after the parent's onViewCreated, so any setup done there comes
        // before the click bindings. It passes this fragment to onViewChanged as the HasViews to
        // search.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call binds whatever views the current root holds. Ids resolve through
     * io.rong.callkit.R, so any id added here must exist in that class. Several ids share one
     * handler: three reach onSetting, four reach onInvite, three each reach onMoment and
     * onCertify, and two each reach onEdit, onAudio, onLookMe, onMission, onRiskControlDetail,
     * onDiamondBalance, onCoupon and onShortVideo. The other 15 ids each have their own handler.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout makes the lookup return null, and that control
        // silently gets no click handler. All lookups run before any binding.
        View fuZhiView = hasViews.internalFindViewById(R.id.iv_fuzhi);
        View avatarView = hasViews.internalFindViewById(R.id.iv_avatar);
        View settingView = hasViews.internalFindViewById(R.id.rl_set);
        View settingView2 = hasViews.internalFindViewById(R.id.rl_set_female);
        View settingView3 = hasViews.internalFindViewById(R.id.rl_set_male);
        View riskControlView = hasViews.internalFindViewById(R.id.rl_risk_control);
        View setWechatView = hasViews.internalFindViewById(R.id.rl_set_wechat);
        View relaAvatarView = hasViews.internalFindViewById(R.id.rela_avatar);
        View editView = hasViews.internalFindViewById(R.id.iv_news_up);
        View audioView = hasViews.internalFindViewById(R.id.rl_voice);
        View audioView2 = hasViews.internalFindViewById(R.id.rl_voice_female);
        View momentView = hasViews.internalFindViewById(R.id.rl_moment);
        View momentView2 = hasViews.internalFindViewById(R.id.rl_moment_female);
        View momentView3 = hasViews.internalFindViewById(R.id.rl_moment_male);
        View certifyView = hasViews.internalFindViewById(R.id.rl_certify);
        View certifyView2 = hasViews.internalFindViewById(R.id.rl_certify_female);
        View certifyView3 = hasViews.internalFindViewById(R.id.rl_certify_male);
        View inviteView = hasViews.internalFindViewById(R.id.rl_invite);
        View inviteView2 = hasViews.internalFindViewById(R.id.rl_share);
        View inviteView3 = hasViews.internalFindViewById(R.id.rl_share_female);
        View inviteView4 = hasViews.internalFindViewById(R.id.rl_share_male);
        View likeMeView = hasViews.internalFindViewById(R.id.ll_like_me);
        View likeView = hasViews.internalFindViewById(R.id.ll_i_like);
        View lookMeView = hasViews.internalFindViewById(R.id.ll_looked_me);
        View lookMeView2 = hasViews.internalFindViewById(R.id.ll_looked_me_male);
        View likeEachOtherView = hasViews.internalFindViewById(R.id.ll_like_each_other);
        View missionView = hasViews.internalFindViewById(R.id.rl_mission);
        View missionView2 = hasViews.internalFindViewById(R.id.rl_mission_male);
        // rl_income leads to onReward, while rl_income_setting leads to onChargeSetting and
        // rl_my_profit leads to onIncome. The handler is fixed by this id-to-method mapping, not
        // by matching names.
        View rewardView = hasViews.internalFindViewById(R.id.rl_income);
        View riskControlDetailView = hasViews.internalFindViewById(R.id.rl_risk_control_female);
        View riskControlDetailView2 = hasViews.internalFindViewById(R.id.rl_risk_control_male);
        View guardView = hasViews.internalFindViewById(R.id.rl_guard_list);
        View chargeSettingView = hasViews.internalFindViewById(R.id.rl_income_setting);
        View incomeView = hasViews.internalFindViewById(R.id.rl_my_profit);
        View profitView = hasViews.internalFindViewById(R.id.rl_my_profit_male);
        View diamondBalanceView = hasViews.internalFindViewById(R.id.rl_diamond_balance);
        View diamondBalanceView2 = hasViews.internalFindViewById(R.id.rl_my_diamonds);
        View diamondFemaleView = hasViews.internalFindViewById(R.id.rl_my_diamonds_female);
        View couponView = hasViews.internalFindViewById(R.id.rl_coupon);
        View couponView2 = hasViews.internalFindViewById(R.id.rl_coupon_male);
        View shortVideoView = hasViews.internalFindViewById(R.id.rl_short_video);
        View shortVideoView2 = hasViews.internalFindViewById(R.id.rl_short_video_female);
        View msgNotifyView = hasViews.internalFindViewById(R.id.tv_msg_notify_p_btn);
        View msgNotifyCloseView = hasViews.internalFindViewById(R.id.iv_msg_notify_close);
        // Every binding below follows the same pattern: a null check, then an anonymous listener
        // that calls the handler through MineFragment_.this, since a plain this inside the
        // anonymous class would mean the listener itself.
        if (fuZhiView != null) {
            // setOnClickListener replaces any listener already on the view. If onViewChanged runs
            // again on the same views, each one still ends up with a single listener, not two.
            fuZhiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked view is not passed on, so the handler cannot tell which control
                    // triggered it.
                    MineFragment_.this.onFuZhi();
                }
            });
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onAvatar();
                }
            });
        }
        if (settingView != null) {
            settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onSetting();
                }
            });
        }
        if (settingView2 != null) {
            settingView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onSetting receives no view, so it cannot tell which of the three rows,
                    // rl_set, rl_set_female or rl_set_male, was clicked.
                    MineFragment_.this.onSetting();
                }
            });
        }
        if (settingView3 != null) {
            settingView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onSetting();
                }
            });
        }
        // rl_risk_control leads to onRiskControl, while its _female and _male variants further
        // down lead to onRiskControlDetail instead.
        if (riskControlView != null) {
            riskControlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onRiskControl();
                }
            });
        }
        if (setWechatView != null) {
            setWechatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onSetWechat();
                }
            });
        }
        // rela_avatar shares onEdit with iv_news_up, whereas iv_avatar above has its own handler,
        // onAvatar.
        if (relaAvatarView != null) {
            relaAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onEdit();
                }
            });
        }
        if (editView != null) {
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onEdit();
                }
            });
        }
        if (audioView != null) {
            audioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onAudio();
                }
            });
        }
        if (audioView2 != null) {
            audioView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onAudio();
                }
            });
        }
        // Three ids lead to onMoment, and the three certify ids that follow all lead to onCertify.
        if (momentView != null) {
            momentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onMoment();
                }
            });
        }
        if (momentView2 != null) {
            momentView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onMoment();
                }
            });
        }
        if (momentView3 != null) {
            momentView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onMoment();
                }
            });
        }
        if (certifyView != null) {
            certifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onCertify();
                }
            });
        }
        if (certifyView2 != null) {
            certifyView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onCertify();
                }
            });
        }
        if (certifyView3 != null) {
            certifyView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onCertify();
                }
            });
        }
        // Four ids share onInvite: rl_invite and the three rl_share ids.
        if (inviteView != null) {
            inviteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onInvite();
                }
            });
        }
        if (inviteView2 != null) {
            inviteView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onInvite();
                }
            });
        }
        if (inviteView3 != null) {
            inviteView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onInvite();
                }
            });
        }
        if (inviteView4 != null) {
            inviteView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onInvite();
                }
            });
        }
        // Each of the four list entries calls a different handler: onLikeMe, onLike, onLookMe
        // (also reached from ll_looked_me_male) and onLikeEachOther.
        if (likeMeView != null) {
            likeMeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onLikeMe();
                }
            });
        }
        if (likeView != null) {
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onLike();
                }
            });
        }
        if (lookMeView != null) {
            lookMeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onLookMe();
                }
            });
        }
        if (lookMeView2 != null) {
            lookMeView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onLookMe();
                }
            });
        }
        if (likeEachOtherView != null) {
            likeEachOtherView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onLikeEachOther();
                }
            });
        }
        // rl_mission and rl_mission_male both lead to onMission.
        if (missionView != null) {
            missionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onMission();
                }
            });
        }
        if (missionView2 != null) {
            missionView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onMission();
                }
            });
        }
        if (rewardView != null) {
            rewardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onReward();
                }
            });
        }
        if (riskControlDetailView != null) {
            riskControlDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onRiskControlDetail();
                }
            });
        }
        if (riskControlDetailView2 != null) {
            riskControlDetailView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onRiskControlDetail();
                }
            });
        }
        if (guardView != null) {
            guardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onGuard();
                }
            });
        }
        if (chargeSettingView != null) {
            chargeSettingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onChargeSetting();
                }
            });
        }
        // rl_my_profit calls onIncome but rl_my_profit_male calls onProfit, so the two variants
        // run different methods.
        if (incomeView != null) {
            incomeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onIncome();
                }
            });
        }
        if (profitView != null) {
            profitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onProfit();
                }
            });
        }
        // rl_diamond_balance and rl_my_diamonds share onDiamondBalance, but rl_my_diamonds_female
        // calls onDiamondFemale instead.
        if (diamondBalanceView != null) {
            diamondBalanceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onDiamondBalance();
                }
            });
        }
        if (diamondBalanceView2 != null) {
            diamondBalanceView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onDiamondBalance();
                }
            });
        }
        if (diamondFemaleView != null) {
            diamondFemaleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onDiamondFemale();
                }
            });
        }
        // The coupon ids and then the short video ids are bound in pairs, each pair to one
        // handler.
        if (couponView != null) {
            couponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onCoupon();
                }
            });
        }
        if (couponView2 != null) {
            couponView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onCoupon();
                }
            });
        }
        if (shortVideoView != null) {
            shortVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onShortVideo();
                }
            });
        }
        if (shortVideoView2 != null) {
            shortVideoView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onShortVideo();
                }
            });
        }
        // The notification prompt button and its close icon map to separate handlers, onMsgNotify
        // and onMsgNotifyClose.
        if (msgNotifyView != null) {
            msgNotifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onMsgNotify();
                }
            });
        }
        if (msgNotifyCloseView != null) {
            msgNotifyCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineFragment_.this.onMsgNotifyClose();
                }
            });
        }
    }

    /**
     * This registers on whichever notifier is current. That is this fragment's notifier only when
     * called inside onCreate's replace window; called elsewhere, it attaches the listener to some
     * other notifier.
     */
    public final void registerListener(Bundle savedInstanceState) {
        // Registration adds this fragment to the current notifier's listeners, and that notifier's
        // notifyViewChanged in onViewCreated is what calls onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
