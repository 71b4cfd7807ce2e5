/*
 * Runs a customer-service chat screen. It loads the conversation from the server, turns each row
 * into a typed entity that a binder adapter draws, and sends typed text, tapped answers, feedback,
 * images and videos. A main-looper Handler drives a polling loop: each DO_TIMING_REFRESH_LIST tick
 * either reloads page 1 or only counts unread messages, depending on refreshState. It then books
 * the next tick 10 s later and a DO_CHECK_RESULT 2 s later, and checkState cancels that pending
 * tick unless the server reports a human agent. The scroll listener sets refreshState and loads
 * older pages at the top. Sends and failed uploads reset page and book a new tick, which restarts
 * the loop; picked media are read on a worker thread, shown as local rows through the Handler,
 * uploaded, and their returned URLs sent with sendData.
 */
package com.melretia.onlinelibrary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.daldero.library.net.entity.base.ApiEncryptPageResponse;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.Entities.ArtificialEntity;
import com.melretia.onlinelibrary.Entities.AutoAnswerEntity;
import com.melretia.onlinelibrary.Entities.ChatEntity;
import com.melretia.onlinelibrary.Entities.CommonAnswerEntity;
import com.melretia.onlinelibrary.Entities.DefaultChatEntity;
import com.melretia.onlinelibrary.Entities.MsgEntity;
import com.melretia.onlinelibrary.Entities.RobotUnknowAnswerEntity;
import com.melretia.onlinelibrary.Entities.SearchAnswerEntity;
import com.melretia.onlinelibrary.Entities.ServerAnswerEntity;
import com.melretia.onlinelibrary.Entities.ServerChatPhotoEntity;
import com.melretia.onlinelibrary.Entities.ServerChatVideoEntity;
import com.melretia.onlinelibrary.Entities.StateChatEntity;
import com.melretia.onlinelibrary.Entities.UserChatPhotoEntity;
import com.melretia.onlinelibrary.Entities.UserChatVideoEntity;
import com.melretia.onlinelibrary.Entities.UserRequestEntity;
import com.melretia.onlinelibrary.Entities.VideoFileEntity;
import com.melretia.onlinelibrary.Utils.LogUtils;
import com.melretia.onlinelibrary.Utils.PageUtil;
import com.melretia.onlinelibrary.Utils.SoftKeyBoardUtils;
import com.melretia.onlinelibrary.Utils.StringUtils;
import com.melretia.onlinelibrary.Utils.ToastMyUtils;
import com.melretia.onlinelibrary.Utils.ToastUtils;
import com.melretia.onlinelibrary.binders.AutoItemBinder;
import com.melretia.onlinelibrary.binders.CommonItemBinder;
import com.melretia.onlinelibrary.binders.DefaultItemBinder;
import com.melretia.onlinelibrary.binders.RobotItemBinder;
import com.melretia.onlinelibrary.binders.SearchItemBinder;
import com.melretia.onlinelibrary.binders.ServerItemBinder;
import com.melretia.onlinelibrary.binders.ServerPhotoItemBinder;
import com.melretia.onlinelibrary.binders.ServerVideoItemBinder;
import com.melretia.onlinelibrary.binders.StateItemBinder;
import com.melretia.onlinelibrary.binders.UserItemBinder;
import com.melretia.onlinelibrary.binders.UserPhotoItemBinder;
import com.melretia.onlinelibrary.binders.UserVideoItemBinder;
import com.melretia.onlinelibrary.chatmanager.Chatcontants;
import com.melretia.onlinelibrary.dialog.SelectDialog;
import com.melretia.onlinelibrary.glide.GlideEngine;
import com.melretia.onlinelibrary.view.TitleBarChatView;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.PageInfo;

import org.jetbrains.annotations.NotNull;

import com.hjq.permissions.XXPermissions;

import rxhttp.wrapper.param.RxHttp;

import com.lxj.xpopup.XPopup;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * initView gives the title bar an anonymous listener whose left click closes the keyboard before
 * finishing; this class's own leftClick and rightClick are not passed to the title bar anywhere
 * here.
 */
public class MessageChatActivity extends BaseActivity implements TitleBarChatView.TitleBarClickListener, View.OnClickListener {
    private TitleBarChatView titleBarChatView;
    private ImageView iv_select;
    /**
     * Read from the "user_wx_server" extra in initView and handed to DefaultItemBinder and to
     * BrowserXingActivity when that row's callback fires.
     */
    private String wechatServer;
    private RecyclerView chatList;
    /**
     * Page 1 is the newest page. A scroll to the top adds one; sendData, ticks in state 0 or 1,
     * the failure paths and onResume (unless state is 2) set it back to 1.
     */
    protected int page = 1;
    /**
     * Rewritten after every getChats response from the page info, and only read by the top-of-list
     * branch of the scroll listener to decide whether to fetch another page.
     */
    protected boolean isLoadMore = false;
    private TextView btnSend;
    private EditText etContent;
    /**
     * The "new messages" banner: showMegAlter makes it visible, and tapping it or scrolling to the
     * bottom while it shows hides it and reloads page 1.
     */
    private TextView moreMsg;
    private SelectDialog selectDialog;
    /**
     * what codes for the Handler below; DO_DEAL_PHOTO also uses arg1, with 0 for '&'-joined image
     * paths and 1 for a single video path.
     */
    private final int DO_TIMING_REFRESH_LIST = 0;
    private final int DO_DEAL_PHOTO = 1;
    private final int DO_CHECK_RESULT = 2;
    /**
     * One adapter holds rows of mixed entity classes; initView registers a binder and a differ for
     * each class that dealChats, dealHistoryChats and the photo handler put into the list.
     */
    private BaseBinderAdapter binderAdapter = new BaseBinderAdapter();
    /**
     * Set to 2 by the scroll listener when the user is at the top or more than six rows above the
     * bottom, to 1 by the other scroll stops and by a banner tap, and to 0 by sendData and
     * checkState.
     */
    private int refreshState = 0; //刷新方式(0、1为重新加载第一页，2为只检查是否有新消息)
    /**
     * dy of the most recent onScrolled call; a positive value means the last movement went toward
     * the bottom, which the bottom-reached check requires.
     */
    private int scrollStateY = 0;
    /**
     * Filled only from a non-empty "user_avatar_url" extra, otherwise left null, and passed into
     * every user-side row the screen builds.
     */
    private String userAvartar;

    /**
     * Opens the chat without feedback, so initData starts polling on its own after 100 ms.
     */
    public static void actionStart(Activity activity, String userAvartar,String wechatServer) {
        Intent intent = new Intent(activity, MessageChatActivity.class);
        intent.putExtra("user_avatar_url",userAvartar);
        intent.putExtra("user_wx_server",wechatServer);
        activity.startActivity(intent);
    }

    /**
     * Same as actionStart plus a feedback text, which initData sends as request type 5 as soon as
     * the screen opens.
     */
    public static void actionStartFeedBack(Activity activity, String feedBack, String userAvartar,String wechatServer) {
        Intent intent = new Intent(activity, MessageChatActivity.class);
        intent.putExtra("message_feedback_content", feedBack);
        intent.putExtra("user_avatar_url",userAvartar);
        intent.putExtra("user_wx_server",wechatServer);
        activity.startActivity(intent);
    }

    /**
     * Called from getMessageCount when unread messages exist; the banner appears 100 ms later on
     * the main thread.
     */
    private void showMegAlter() {
        LogUtils.i("current msg show");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                moreMsg.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_chat;
    }

    @Override
    public void initData() {
        // With feedback, sendData starts the polling loop when the send ends. Without it, the
        // loop starts here after 100 ms.
        String feedBack = getIntent().getStringExtra("message_feedback_content");
        String userAvatar = getIntent().getStringExtra("user_avatar_url");
        // An empty or missing avatar extra leaves userAvartar at its current value, which is null
        // on a fresh activity.
        if (!TextUtils.isEmpty(userAvatar)) {
            this.userAvartar = userAvatar;
        }
        if (TextUtils.isEmpty(feedBack)) {
            page = 1;
            // Clears any queued tick first so that only the one booked on the next line is
            // pending; the same remove-then-send pair is used wherever the loop is restarted.
            handler.removeMessages(DO_TIMING_REFRESH_LIST);
            handler.sendEmptyMessageDelayed(DO_TIMING_REFRESH_LIST, 100);
        } else {
            sendData(5, feedBack);
        }
    }

    /**
     * Bound to the main looper, so the messages dealPicAndVideo sends from its worker thread
     * change the adapter on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == DO_TIMING_REFRESH_LIST) {
                // Drops any other pending tick, for example a 10 s tick still queued when a send
                // booked a 100 ms one, so only one tick per cycle remains.
                handler.removeMessages(DO_TIMING_REFRESH_LIST);
                // States 0 and 1 reload page 1 and replace the whole list; state 2 only asks for
                // the unread count, so older history the user is reading is not swapped out.
                if (refreshState == 1 || refreshState == 0) {
                    page = 1;
                    getChats(page);
                    LogUtils.i("current state:" + refreshState + " 1");
                } else if (refreshState == 2) {
                    LogUtils.i("current state:" + refreshState + " 2");
                    getMessageCount();
                }
                // The tick books itself again 10 s later; the loop keeps going until checkState
                // removes this message.
                handler.sendEmptyMessageDelayed(DO_TIMING_REFRESH_LIST, 10000);
                // DO_CHECK_RESULT is not cleared before it is booked, so each tick adds one check
                // 2 s later.
                handler.sendEmptyMessageDelayed(DO_CHECK_RESULT, 2000);
            } else if (msg.what == DO_DEAL_PHOTO) {
                //图片处理
                List<Object> listPhoto = new ArrayList<>(binderAdapter.getData());
                // obj is the path string built by dealPicAndVideo; arg1 tells whether it is a
                // '&'-joined image list (0) or one video path (1).
                String imagePath = (String) msg.obj;
                if (msg.arg1 == 0) {
                    LogUtils.i("current imagePath:" + imagePath);
                    List<String> imageList;
                    // For "a&b&c" the split gives three paths and three photo rows; a path without
                    // '&' becomes a single-element list.
                    if (imagePath.contains("&")) {
                        imageList = Arrays.asList(imagePath.split("&"));
                    } else {
                        imageList = new ArrayList<>();
                        imageList.add(imagePath);
                    }
                    addPhotoEntity(imageList, listPhoto);
                } else {
                    // Video preview row with id 0 and the string "local" in the slot where server
                    // rows carry their creation time.
                    listPhoto.add(new UserChatVideoEntity(0, imagePath, "local",userAvartar));
                }

                // New rows are appended to a copy of the current rows and applied as a diff, so
                // they show before the upload finishes.
                binderAdapter.setDiffNewData(listPhoto);
                listScrollBottom();
            } else if (msg.what == DO_CHECK_RESULT) {
                checkState();
            }
        }
    };

    /**
     * Appends one local photo row per path, using the list index as id and "local" in the time
     * slot; three paths give ids 0, 1 and 2.
     */
    private void addPhotoEntity(List<String> imageList, List<Object> listPhoto) {
        int index = 0;
        UserChatPhotoEntity userChatPhotoEntity;
        for (; index < imageList.size(); index++) {
            String imageUrl = imageList.get(index);
            userChatPhotoEntity = new UserChatPhotoEntity(index, imageUrl, "local",userAvartar);
            listPhoto.add(userChatPhotoEntity);
        }
    }

    /**
     * Reads the item count when the 200 ms delay ends, not when it is called, and scrolls to the
     * last row.
     */
    private void listScrollBottom() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatList.scrollToPosition(binderAdapter.getItemCount() - 1);
            }
        }, 200);

    }

    /**
     * Same restart as sendData's success path; the upload failure paths call it so that a paused
     * loop starts again.
     */
    private void resetPageAndRefresh() {
        page = 1;
        handler.removeMessages(DO_TIMING_REFRESH_LIST);
        handler.sendEmptyMessageDelayed(DO_TIMING_REFRESH_LIST, 100);
    }

    @SuppressLint("CheckResult")
    private void checkState() {
        // Asks whether a human agent is on the conversation; the DO_CHECK_RESULT message of every
        // tick calls it.
        RxHttp.postJson("api/customer/getIsArtificial")
                .toObservableResponse(ArtificialEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<ArtificialEntity>() {
                    @Override
                    public void accept(ArtificialEntity artificialEntity) throws Throwable {
                        LogUtils.i("current send ok" + artificialEntity.getIsArtificial());
                        // With a human agent (value 1) polling continues unchanged.
                        if (artificialEntity.getIsArtificial() == 1) {
                            return;
                        }
                        refreshState = 0;
                        // Any other value cancels the 10 s tick the last tick booked, which stops
                        // the loop until a send, a banner tap, a bottom scroll or a failure path
                        // books a new one.
                        handler.removeMessages(DO_TIMING_REFRESH_LIST);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getMessageCount() {
        // Used in state 2 instead of reloading, so the user gets a banner rather than a moved
        // list.
        RxHttp.postJson("api/customer/getNoReadCount")
                .toObservableResponse(MsgEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<MsgEntity>() {
                    @Override
                    public void accept(MsgEntity msgEntity) throws Throwable {
                        LogUtils.i("current msg:" + msgEntity.getMsgCount() + " state:" + refreshState);
                        // The count arrives as a string; one that is not a number makes parseInt
                        // throw and no banner is shown.
                        int newsSize = Integer.parseInt(msgEntity.getMsgCount());
                        // refreshState is checked again because the user may have scrolled since
                        // the tick chose this branch.
                        if (newsSize > 0 && refreshState == 2) {
                            showMegAlter();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });

    }

    /**
     * requestType as used here: 1 tapped common or search answer, 2 typed text or a request for
     * human service, 3 '&'-joined image URLs, 4 video URL, 5 feedback. A failed send is told to the
     * user and, like a sent one, restarts the loop.
     */
    @SuppressLint("CheckResult")
    private void sendData(int requestType, String content) {
        // Reset before the request so the tick booked afterward reloads page 1 even if the user
        // had scrolled away.
        refreshState = 0;
        RxHttp.postJson("api/customer/userSendMsg")
                .add("type",requestType)
                .add("content",content)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        LogUtils.i("current send ok");
                        // On success the list goes back to the newest page and polling restarts
                        // after 100 ms, replacing any longer delay a caller booked.
                        page = 1;
                        handler.removeMessages(DO_TIMING_REFRESH_LIST);
                        handler.sendEmptyMessageDelayed(DO_TIMING_REFRESH_LIST, 100);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // The failed send still restarts the loop so polling does not stay
                        // stopped.
                        ToastUtils.toast("发送失败，请重试", MessageChatActivity.this);
                        resetPageAndRefresh();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getChats(int page) {
        // The page parameter goes into the request, while the choice between replacing and
        // prepending below reads the field page; every call here passes the field.
        RxHttp.postJson("api/customer/getUserChatList")
                .add("page", page)
                .toObservablePageResponse(ChatEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<ApiEncryptPageResponse<ChatEntity>>() {
                    @Override
                    public void accept(ApiEncryptPageResponse<ChatEntity> chatApiEncryptPageResponse) throws Throwable {
                        LogUtils.i("current chats:" + chatApiEncryptPageResponse.getEncryptData().size());
                        // Page 1 replaces the list with the newest rows; any higher page is older
                        // history and is put above the current rows.
                        if (MessageChatActivity.this.page == 1) {
                            dealChats(chatApiEncryptPageResponse.getEncryptData());
                        } else {
                            dealHistoryChats(chatApiEncryptPageResponse.getEncryptData());
                        }
                        PageInfo pageInfo = chatApiEncryptPageResponse.getPageInfo();
                        // Updated from the response's page info after each load, including page 1
                        // reloads.
                        isLoadMore = PageUtil.isMore(pageInfo, MessageChatActivity.this.page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });
    }

    /**
     * Maps server rows to entities by content type (1 text, 2 image, 3 video), then by sender
     * (userType) and, for robot text, by the row's type; a combination with no branch is skipped.
     */
    private void dealChats(List<ChatEntity> chats) {
        LogUtils.i("current deal size:" + chats.size());
        List<Object> dataDeal = new ArrayList<>();
        String wordContent;
        for (ChatEntity chat : chats) {
            if (chat.getContentType() == 1) { //文字消息
                // userType 1 is the user's own message and carries the avatar.
                if (chat.getUserType() == 1) {
                    //用户请求
                    dataDeal.add(new UserRequestEntity(chat.getId(), chat.getContent(), chat.getCreateTime(),userAvartar));
                } else if (chat.getUserType() == 2) {
                    //后台人工回复，用户请求的
                    if (chat.getType() == 3) {
                        wordContent = chat.getContent();
                        dataDeal.add(new ServerAnswerEntity(chat.getId(), wordContent, chat.getCreateTime(),chat.getUserType()));
                    }
                } else if (chat.getUserType() == 3) {
                    //机器人回复
                    if (chat.getType() == 1) {
                        //微信客服类型
                        wordContent = chat.getContent();
                        // Type 1 content holds three '&'-separated fields; "a&b&c" gives three
                        // arguments, "a&b" is skipped, and parts after the third are ignored.
                        String[] wordStr = wordContent.split("&");
                        if (wordStr.length >= 3) {
                            dataDeal.add(new DefaultChatEntity(chat.getId(), wordStr[0], wordStr[1], wordStr[2], chat.getCreateTime()));
                        }
                    } else if (chat.getType() == 2) {
                        //常用选择类型
                        wordContent = chat.getContent();
                        dataDeal.add(new CommonAnswerEntity(chat.getId(), wordContent, chat.getCreateTime()));

                    } else if (chat.getType() == 8) {
                        //自动回复选择类型
                        wordContent = chat.getContent();
                        // Auto-answer rows also keep the reply id that AutoItemBinder hands back
                        // when the user marks the answer as resolved.
                        dataDeal.add(new AutoAnswerEntity(chat.getId(), wordContent, chat.getCreateTime(),chat.getAppProblemReplyId()));

                    } else if (chat.getType() == 7) {
                        //机器人不能给本次结果
                        wordContent = chat.getContent();
                        dataDeal.add(new RobotUnknowAnswerEntity(chat.getId(), wordContent, chat.getCreateTime()));
                    } else if (chat.getType() == 6) {
                        wordContent = chat.getContent();
                        dataDeal.add(new StateChatEntity(chat.getId(), wordContent, chat.getCreateTime()));
                    } else if (chat.getType() == 4) {
                        wordContent = chat.getContent();
                        // Types 4, 5 and 9 are all drawn as plain server answers.
                        dataDeal.add(new ServerAnswerEntity(chat.getId(), wordContent, chat.getCreateTime(),chat.getUserType()));
                    } else if (chat.getType() == 5) {
                        //反馈回复
                        wordContent = chat.getContent();
                        dataDeal.add(new ServerAnswerEntity(chat.getId(), wordContent, chat.getCreateTime(),chat.getUserType()));
                    } else if (chat.getType() == 9) {
                        wordContent = chat.getContent();
                        dataDeal.add(new ServerAnswerEntity(chat.getId(), wordContent, chat.getCreateTime(),chat.getUserType()));
                    } else if (chat.getType() == 10) {
                        wordContent = chat.getContent();
                        // Type 10 rows are the ones whose taps send type 1 or a request for human
                        // service through SearchItemBinder.
                        dataDeal.add(new SearchAnswerEntity(chat.getId(), wordContent, chat.getCreateTime()));
                    }
                }
            } else if (chat.getContentType() == 2) {
                //图片消息
                if (chat.getUserType() == 1) {
                    dataDeal.add(new UserChatPhotoEntity(chat.getId(), chat.getContent(), chat.getCreateTime(),userAvartar));
                } else if (chat.getUserType() == 2) {
                    // Image rows from senders other than 1 and 2 are skipped here.
                    dataDeal.add(new ServerChatPhotoEntity(chat.getId(), chat.getContent(), chat.getCreateTime(),chat.getUserType()));
                }
            } else if (chat.getContentType() == 3) {
                //视频消息
                if (chat.getUserType() == 1) {
                    dataDeal.add(new UserChatVideoEntity(chat.getId(), chat.getContent(), chat.getCreateTime(),userAvartar));
                } else {
                    // For video, any sender other than 1 is drawn as a server video.
                    dataDeal.add(new ServerChatVideoEntity(chat.getId(), chat.getContent(), chat.getCreateTime(),chat.getUserType()));
                }
            }
        }
        // The whole list is replaced by page 1, so previously prepended history and local preview
        // rows are dropped on every reload.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<Object> rows = new ArrayList<>(binderAdapter.getData());
                // An empty adapter gets setList; a non-empty one gets a diff so unchanged rows
                // stay in place.
                if (rows.size() > 0) {
                    binderAdapter.setDiffNewData(dataDeal);
                } else {
                    binderAdapter.setList(dataDeal);
                }

                // indexLast is only logged; the scroll itself is done by listScrollBottom.
                int indexLast = binderAdapter.getData().size() - 1;
                LogUtils.i("current position:" + indexLast);
                listScrollBottom();
            }
        });
    }

    /**
     * Same mapping as dealChats with two differences: robot type 5 has no branch and is skipped,
     * and any image row whose sender is not 1 becomes a server photo.
     */
    private void dealHistoryChats(List<ChatEntity> chats) {
        LogUtils.i("current page:" + page);
        List<Object> dataHistoryDeal = new ArrayList<>();
        String wordContent = "";
        for (ChatEntity chat : chats) {
            if (chat.getContentType() == 1) {
                if (chat.getUserType() == 1) {
                    dataHistoryDeal.add(new UserRequestEntity(chat.getId(), chat.getContent(), chat.getCreateTime(),userAvartar));
                } else if (chat.getUserType() == 2) {
                    if (chat.getType() == 3) {
                        wordContent = chat.getContent();
                        dataHistoryDeal.add(new ServerAnswerEntity(chat.getId(), wordContent, chat.getCreateTime(),chat.getUserType()));
                    }
                } else if (chat.getUserType() == 3) {
                    if (chat.getType() == 1) {
                        wordContent = chat.getContent();
                        String[] wordStr = wordContent.split("&");
                        if (wordStr.length >= 3) {
                            dataHistoryDeal.add(new DefaultChatEntity(chat.getId(), wordStr[0], wordStr[1], wordStr[2], chat.getCreateTime()));
                        }
                    } else if (chat.getType() == 2) {
                        wordContent = chat.getContent();
                        dataHistoryDeal.add(new CommonAnswerEntity(chat.getId(), wordContent, chat.getCreateTime()));
                    } else if (chat.getType() == 8) {
                        wordContent = chat.getContent();
                        dataHistoryDeal.add(new AutoAnswerEntity(chat.getId(), wordContent, chat.getCreateTime(),chat.getAppProblemReplyId()));
                    } else if (chat.getType() == 7) {
                        wordContent = chat.getContent();
                        dataHistoryDeal.add(new RobotUnknowAnswerEntity(chat.getId(), wordContent, chat.getCreateTime()));
                    } else if (chat.getType() == 6) {
                        wordContent = chat.getContent();
                        dataHistoryDeal.add(new StateChatEntity(chat.getId(), wordContent, chat.getCreateTime()));
                    } else if (chat.getType() == 4) {
                        wordContent = chat.getContent();
                        dataHistoryDeal.add(new ServerAnswerEntity(chat.getId(), wordContent, chat.getCreateTime(),chat.getUserType()));
                    } else if (chat.getType() == 9) {
                        wordContent = chat.getContent();
                        dataHistoryDeal.add(new ServerAnswerEntity(chat.getId(), wordContent, chat.getCreateTime(),chat.getUserType()));
                    } else if (chat.getType() == 10) {
                        wordContent = chat.getContent();
                        dataHistoryDeal.add(new SearchAnswerEntity(chat.getId(), wordContent, chat.getCreateTime()));
                    }
                }
            } else if (chat.getContentType() == 2) {
                if (chat.getUserType() == 1) {
                    dataHistoryDeal.add(new UserChatPhotoEntity(chat.getId(), chat.getContent(), chat.getCreateTime(),userAvartar));
                } else {
                    dataHistoryDeal.add(new ServerChatPhotoEntity(chat.getId(), chat.getContent(), chat.getCreateTime(),chat.getUserType()));
                }
            } else if (chat.getContentType() == 3) {
                if (chat.getUserType() == 1) {
                    dataHistoryDeal.add(new UserChatVideoEntity(chat.getId(), chat.getContent(), chat.getCreateTime(),userAvartar));
                } else {
                    dataHistoryDeal.add(new ServerChatVideoEntity(chat.getId(), chat.getContent(), chat.getCreateTime(),chat.getUserType()));
                }
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<Object> rows = new ArrayList<>(binderAdapter.getData());
                // Older rows go in front of the current ones, keeping their own order: current [c,
                // d] with page rows [a, b] become [a, b, c, d].
                rows.addAll(0, dataHistoryDeal);
                LogUtils.i("current dif size:" + rows.size());
                binderAdapter.setDiffNewData(rows);

            }
        });
    }

    @Override
    public void initView() {
        // wechatServer must be set before the DefaultItemBinder below is built, since it is passed
        // into its constructor.
        wechatServer = getIntent().getStringExtra("user_wx_server");
        titleBarChatView = findViewById(R.id.title_bar);
        iv_select = findViewById(R.id.iv_select);
        chatList = findViewById(R.id.rlv_chat_list);
        btnSend = findViewById(R.id.btn_send);
        etContent = findViewById(R.id.et_content);
        moreMsg = findViewById(R.id.tv_new_msg);

        iv_select.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        moreMsg.setOnClickListener(this);

        // Left click closes the keyboard before finishing; right click does nothing.
        titleBarChatView.setTitleBarClickListener(new TitleBarChatView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                onBack();
            }

            @Override
            public void rightClick() {

            }
        });
        // Every entity class the mapping methods produce needs a binder and a differ here so the
        // adapter can draw and diff it.
        binderAdapter.addItemBinder(StateChatEntity.class, new StateItemBinder(), new StateItemBinder.Differ());
        binderAdapter.addItemBinder(DefaultChatEntity.class, new DefaultItemBinder(wechatServer, new DefaultItemBinder.ZingCallback() {
            @Override
            public void onZing() {
                // Opens BrowserXingActivity with the address held in wechatServer.
                BrowserXingActivity.actionStart(MessageChatActivity.this, wechatServer, "联系微信客服");
            }
        }), new DefaultItemBinder.Differ());
        binderAdapter.addItemBinder(CommonAnswerEntity.class, new CommonItemBinder(new CommonItemBinder.TvItemClick() {
            @Override
            public void onTvClick(String content) {
                // A tapped common answer is sent as request type 1 with the tapped text.
                sendData(1, content);
            }
        }), new CommonItemBinder.Differ());
        binderAdapter.addItemBinder(SearchAnswerEntity.class, new SearchItemBinder(new SearchItemBinder.TvItemClick() {
            @Override
            public void onTvClick(String content) {
                sendData(1, content);
            }

            @Override
            public void onServer() {
                // The search row's service button sends the same type 2 request as the robot and
                // auto-answer rows.
                sendData(2,"人工服务");
            }
        }), new SearchItemBinder.Differ());

        binderAdapter.addItemBinder(AutoAnswerEntity.class, new AutoItemBinder(autoCallback), new AutoItemBinder.Differ());
        binderAdapter.addItemBinder(UserRequestEntity.class, new UserItemBinder(), new UserItemBinder.Differ());
        binderAdapter.addItemBinder(RobotUnknowAnswerEntity.class, new RobotItemBinder(humenServer), new RobotItemBinder.Differ());
        binderAdapter.addItemBinder(UserChatPhotoEntity.class, new UserPhotoItemBinder(this), new UserPhotoItemBinder.Differ());
        binderAdapter.addItemBinder(ServerChatPhotoEntity.class, new ServerPhotoItemBinder(this), new ServerPhotoItemBinder.Differ());
        binderAdapter.addItemBinder(UserChatVideoEntity.class, new UserVideoItemBinder(this), new UserVideoItemBinder.Differ());
        binderAdapter.addItemBinder(ServerChatVideoEntity.class, new ServerVideoItemBinder(this), new ServerVideoItemBinder.Differ());
        binderAdapter.addItemBinder(ServerAnswerEntity.class, new ServerItemBinder(), new ServerItemBinder.Differ());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        chatList.setLayoutManager(linearLayoutManager);
        chatList.setAdapter(binderAdapter);
        // Each time scrolling stops or changes state, sets refreshState from the scroll position,
        // loads older pages at the top and reloads when the user reaches the bottom while the
        // banner shows.
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.i("current change newState:" + newState);
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = linearLayoutManager.getItemCount();
                //判断是否滚动到底部
                LogUtils.i("current check:" + (itemCount - lastItemPosition == 1) + "\t" + (newState == RecyclerView.SCROLL_STATE_IDLE) + " \t" + (scrollStateY > 0));

                // canScrollVertically(-1) is false only at the very top; once idle there, history
                // paging runs and polling switches to counting only.
                if (!chatList.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshState = 2;
                    // page is raised before the request, so a top scroll with page 1 fetches page
                    // 2.
                    if (isLoadMore) {
                        page++;
                        getChats(page);
                    } else {
                        ToastMyUtils.showShortToast(MessageChatActivity.this, "没有更多记录");
                    }

                } else if (lastItemPosition < itemCount && (itemCount - lastItemPosition) > 6) {
                    //到达翻页点了
                    LogUtils.i("current to getmessage");
                    // Example: with 20 items and last visible position 12, 20 − 12 = 8 > 6, so
                    // polling only counts new messages while the user reads older rows.
                    refreshState = 2;
                } else if (itemCount - lastItemPosition == 1 && newState == RecyclerView.SCROLL_STATE_IDLE && scrollStateY > 0 && moreMsg.getVisibility() == View.VISIBLE) {
                    //向下翻到底部
                    LogUtils.i("current to refresh now" + (itemCount - lastItemPosition));
                    // Example: with 20 items and last visible position 19, 20 − 19 = 1; idle, last
                    // move downward and banner showing, so the banner is hidden and page 1 reloads
                    // after 100 ms.
                    refreshState = 1;
                    if (moreMsg.getVisibility() == View.VISIBLE) {
                        LogUtils.i("current msg gone");
                        moreMsg.setVisibility(View.GONE);
                    }
                    handler.removeMessages(DO_TIMING_REFRESH_LIST);
                    handler.sendEmptyMessageDelayed(DO_TIMING_REFRESH_LIST, 100);
                } else {
                    LogUtils.i("current to refresh");
                    // Near the bottom without the banner, state 1 makes the next regular tick
                    // reload page 1.
                    refreshState = 1;
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the latest movement for the bottom check in onScrollStateChanged.
                scrollStateY = dy;
                if (dy < 0) {
                    // Scrolling up toward older rows hides the soft keyboard.
                    SoftKeyBoardUtils.closeKeybord(etContent, mActivity);
                }
            }
        });
        //初始化监听键盘
        SoftKeyBoardUtils.setListener(this, new SoftKeyBoardUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                LogUtils.i("current keyBoardHide");
            }

            @Override
            public void keyBoardShow(int height) {
                LogUtils.i("current keyBoardShow");
                // Keeps the newest rows visible above the keyboard when it opens.
                listScrollBottom();
            }
        });
    }

    /**
     * Used by RobotItemBinder to request human service.
     */
    private RobotItemBinder.HumenServer humenServer = new RobotItemBinder.HumenServer() {
        @Override
        public void openHumenserver() {
            sendData(2, "人工服务");
            handler.removeMessages(DO_TIMING_REFRESH_LIST);
            // The 5 s tick is booked at once; if sendData's answer comes first it replaces this
            // tick with a 100 ms one.
            handler.sendEmptyMessageDelayed(DO_TIMING_REFRESH_LIST, 5000);
        }
    };

    /**
     * Callbacks from AutoItemBinder: ask for human service, or report that an answer resolved the
     * question.
     */
    private AutoItemBinder.AutoCallback autoCallback = new AutoItemBinder.AutoCallback() {
        @Override
        public void humenServer() {
            sendData(2, "人工服务");
            handler.removeMessages(DO_TIMING_REFRESH_LIST);
            handler.sendEmptyMessageDelayed(DO_TIMING_REFRESH_LIST, 5000);
        }

        @Override
        public void resolved(String id) {
            ToastUtils.toast("感谢您的反馈！",MessageChatActivity.this);
            // Reports state 3 for the reply id of the auto answer the user marked.
            modifyState(3,id);
        }
    };

    @Override
    public void leftClick() {
        // Finishes without closing the keyboard, unlike onBack.
        finish();
    }

    @SuppressLint("CheckResult")
    private void modifyState(int state,String id) {
        // Posts a service state and the related reply id; failures are ignored.
        RxHttp.postJson("api/customer/upUserServiceStatus")
                .add("type", state)
                .add("appProblemReplyId",id)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Throwable {
                        // Only state 1 books a tick 5 s later; resolved passes 3, so no tick is
                        // booked from there.
                        if (state == 1) {
                            handler.removeMessages(DO_TIMING_REFRESH_LIST);
                            handler.sendEmptyMessageDelayed(DO_TIMING_REFRESH_LIST, 5000);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });
    }

    @Override
    public void rightClick() {

    }

    private void onBack() {
        // The keyboard is closed before finishing so it doesn't stay open over the previous
        // screen.
        SoftKeyBoardUtils.closeKeybord(etContent, MessageChatActivity.this);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The request code passed to forResult in goToGallery.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Reads the picked media from the picker's result intent.
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                LogUtils.i("current pics:" + selectList.size());
                if (selectList.size() > 0) {
                    // The media list is handled off the main thread; that work reaches the UI
                    // through the Handler and runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            dealPicAndVideo(selectList);
                        }
                    }).start();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Select button opens the photo/video dialog, send button sends text, banner tap reloads
        // the newest page.
        if (v.getId() == R.id.iv_select) {
            showSelectDialog();
        } else if (v.getId() == R.id.btn_send) {
            // The emptiness check runs on the trimmed text, which is what gets sent.
            if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                sendData(2, etContent.getText().toString().trim());
                // The field is cleared right after the send starts and a tick is booked 5 s later,
                // which sendData's answer replaces with a 100 ms tick.
                etContent.setText("");
                handler.removeMessages(DO_TIMING_REFRESH_LIST);
                handler.sendEmptyMessageDelayed(DO_TIMING_REFRESH_LIST, 5000);
            }
        } else if (v.getId() == R.id.tv_new_msg) {
            // State 1 makes the tick 100 ms later reload page 1, which brings the list to the
            // newest rows.
            refreshState = 1;
            if (moreMsg.getVisibility() == View.VISIBLE) {
                LogUtils.i("current msg gone");
                moreMsg.setVisibility(View.GONE);
            }
            handler.removeMessages(DO_TIMING_REFRESH_LIST);
            handler.sendEmptyMessageDelayed(DO_TIMING_REFRESH_LIST, 100);
        }
    }

    private void showSelectDialog() {
        // The dialog is built once and reused, but its click listener is set again on every call.
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, R.layout.dialog_photo_video_select, new int[]{R.id.photograph, R.id.album_select, R.id.cancel});
        }
        selectDialog.setOnCenterItemClickListener(new SelectDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(SelectDialog dialog, View view) {
                int viewId = view.getId();
                if (viewId == R.id.photograph || viewId == R.id.album_select) {
                    // Without the storage permission a confirmation popup explains it first;
                    // confirming goes on to the picker and cancelling closes the select dialog.
                    if (!XXPermissions.isGranted(MessageChatActivity.this, Chatcontants.SD_PERMISSIONS)) {
                        //未授权时先弹窗说明权限用途
                        new XPopup.Builder(MessageChatActivity.this)
                                .asConfirm(Chatcontants.SD_PERMISSION_TITLE, Chatcontants.SD_PERMISSION_CONTENT, new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        goToGallery(viewId == R.id.photograph);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        selectDialog.dismiss();
                                    }
                                }).show();
                        // Leaves the select dialog open while the popup shows, since the dismiss
                        // below is skipped.
                        return;
                    }
                    goToGallery(viewId == R.id.photograph);
                }

                // Also reached by the cancel button, which only closes the dialog.
                selectDialog.dismiss();
            }
        });
        selectDialog.showDialog(Gravity.BOTTOM);

    }

    private void goToGallery(boolean isImage) {
        // The photograph button opens an image picker allowing up to 3 images; the album button
        // opens a video picker allowing a single video; neither offers the camera.
        PictureSelector.create(MessageChatActivity.this)
                .openGallery(isImage ? SelectMimeType.ofImage() : SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.Companion.getInstance())
                .isDisplayCamera(false)
                .setSelectionMode(isImage ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                .setMaxSelectNum(isImage ? 3 : 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Runs on the worker thread from onActivityResult; type ends as 1 when the last item handled
     * is an image, 0 when it is an accepted video, and stays -1 if the loop breaks on the first
     * item.
     */
    private void dealPicAndVideo(List<LocalMedia> selectList) {
        int type = -1;
        String picPath;
        String videoPath;
        String mimeType;
        List<File> files = new ArrayList<>();
        StringBuilder pics = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            // Prefers the real path and falls back to the picker path when it is empty.
            picPath = selectList.get(i).getRealPath();
            if (StringUtils.isEmpty(picPath)) {
                picPath = selectList.get(i).getPath();
            }
            mimeType = selectList.get(i).getMimeType();
            long fileSize = selectList.get(i).getSize();
            long videoTime = selectList.get(i).getDuration();
            LogUtils.i("current pic path:" + picPath + " mimeType:" + mimeType + " size:" + fileSize);
            if (mimeType.startsWith("video")) {
                // 52428800 bytes is 50 × 1024 × 1024 and 300000 ms is 5 minutes; a video over
                // either limit shows a toast instead of being sent.
                if (fileSize > 52428800L || videoTime > 300000L) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toast("超过50M、5分钟以上视频暂不支持发送",MessageChatActivity.this);
                        }
                    });
                    // Stops the whole loop; for a single oversized video type is still -1, so
                    // nothing is shown or uploaded.
                    break;
                }
                videoPath = picPath;
                // A local preview row for the video is posted before the upload starts.
                Message msg = handler.obtainMessage();
                msg.what = DO_DEAL_PHOTO;
                msg.arg1 = 1;
                msg.obj = videoPath;
                handler.sendMessage(msg);
                files.add(new File(videoPath));
                type = 0;
            } else {
                if (!TextUtils.isEmpty(picPath)) {
                    pics.append(picPath);
                    // Paths are joined with '&' except after the last item: a, b, c give "a&b&c",
                    // which the Handler and later sendData split apart.
                    if (i < selectList.size() - 1) {
                        pics.append("&");
                    }

                    files.add(new File(picPath));
                }
                type = 1;
            }
        }

        if (type == 1) {
            // Polling pauses during the upload. sendData's answer or resetPageAndRefresh restarts
            // it.
            handler.removeMessages(DO_TIMING_REFRESH_LIST);
            Message msg = handler.obtainMessage();
            msg.what = DO_DEAL_PHOTO;
            msg.arg1 = 0;
            // The joined local paths go to the Handler, which adds one preview row per path.
            msg.obj = pics.toString().trim();
            handler.sendMessage(msg);
            // The files are uploaded together; the server's URLs replace the local paths in the
            // message actually sent.
            sendImages(files, new VideoCallback<List<String>>() {
                @Override
                public void sendSuccess(List<String> imageUrls) {
                    // Joins the returned URLs the same way as the local paths: ["u1", "u2"]
                    // becomes "u1&u2", sent as request type 3.
                    StringBuilder imageString = new StringBuilder();
                    for (int i = 0; i < imageUrls.size(); i++) {
                        imageString.append(imageUrls.get(i));
                        if (i < imageUrls.size() - 1) {
                            imageString.append("&");
                        }
                    }

                    sendData(3, imageString.toString().trim());
                }

                @Override
                public void sendFailed(String message) {
                    // Upload failure shows no message and only restarts polling; the local preview
                    // rows stay until the next page 1 reload replaces the list.
                    resetPageAndRefresh();
                }
            });
        } else if (type == 0) {
            // Polling also pauses during a video upload; only the first collected file is
            // uploaded, sent as request type 4 with the returned URL.
            handler.removeMessages(DO_TIMING_REFRESH_LIST);
            if (files.size() > 0) {
                sendVideo(files.get(0), new VideoCallback<String>() {
                    @Override
                    public void sendSuccess(String videoUrl) {
                        LogUtils.i("current sendvideo:" + videoUrl);
                        sendData(4, videoUrl);
                    }

                    @Override
                    public void sendFailed(String message) {
                        resetPageAndRefresh();
                    }
                });
            }
        }
    }

    @SuppressLint("CheckResult")
    private void sendImages(List<File> files, VideoCallback<List<String>> callback) {
        // Multipart upload with every file under "imageFile"; the response is read as an array of
        // URL strings.
        RxHttp.postForm("api/customer/getImageFileUrl").setMultiForm()
                .addFiles("imageFile", files)
                .toObservable(String[].class)
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] strings) throws Throwable {
                        // A null callback means the result is only dropped; success and failure
                        // both reach it on the main thread through RxLife.toMain.
                        if (callback != null) {
                            LogUtils.i("current uplaodImage success:" + strings.length);
                            callback.sendSuccess(Arrays.asList(strings));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (callback != null) {
                            LogUtils.i("current uplaodImage fa:" + throwable.getMessage());
                            callback.sendFailed(throwable.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void sendVideo(File file, VideoCallback<String> callback) {
        LogUtils.i("current filePath:" + file);
        // Multipart upload of one file under "videoFile"; the URL is taken from the returned
        // entity.
        RxHttp.postForm("api/customer/getVideoFileUrl").setMultiForm()
                .addFile("videoFile", file)
                .toObservable(VideoFileEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<VideoFileEntity>() {
                    @Override
                    public void accept(VideoFileEntity entity) throws Throwable {
                        if (callback != null) {
                            LogUtils.i("current uplaodVideo success:" + entity.getVideoFileUrl());
                            callback.sendSuccess(entity.getVideoFileUrl());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (callback != null) {
                            LogUtils.i("current uplaodVideo fa:" + throwable.getMessage());
                            callback.sendFailed(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending tick, check, delayed scroll and banner runnable so none run after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Upload result callback, used with a list of URLs for images and with a single URL for a
     * video.
     */
    public interface VideoCallback<T> {
        void sendSuccess(T url);

        void sendFailed(String msg);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The next getChats response is treated as the newest page, unless older history is on
        // screen (state 2): then page stays, so the next scroll to the top asks for the page after it.
        if (refreshState != 2) {
            page = 1;
        }
    }
}
