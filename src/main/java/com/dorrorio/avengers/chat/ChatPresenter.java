/*
 * Runs a scripted tutorial chat: unless the tutorial is already confirmed, it fetches a dialogue
 * script from the service, warms the image cache for it, and walks the script one entry at a time,
 * telling the view what to show. mNextIndex is the shared cursor into the chat list. runScript
 * reads the entry at that cursor, and chatBotTalk, setSelection, dialogueConfirm and
 * sendQuestionAnswer move it before calling runScript again. Chatbot entries advance on their own
 * after a delay; for the other entry types runScript only updates the view, and the cursor moves
 * when one of the public callbacks is invoked. Each Rx subscription's Disposable is held weakly so
 * destroy can dispose whatever is still live.
 */
package com.dorrorio.avengers.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.model.chat.ChatDto;
import com.dorrorio.avengers.model.chat.Content.Option;
import com.dorrorio.avengers.model.chat.DialogueContainerDto;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.dorrorio.avengers.service.DorrorioServiceInterface;
import com.dorrorio.avengers.service.exception.ServiceApiException;
import com.dorrorio.avengers.service.exception.ServiceUnreachableException;
import com.dorrorio.avengers.today.TodayActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class ChatPresenter implements ChatContract.Presenter {

    public final static String TAG = "com.dorrorio.avengers.chat.ChatPresenter";

    /**
     * Set once in the constructor, which also hands this presenter back to the view through
     * setPresenter.
     */
    private ChatContract.View mView;

    private DorrorioServiceInterface service;

    /**
     * start casts this to Activity in its else branch, so the context passed in must be an
     * Activity.
     */
    private Context mContext;

    /**
     * Weak references let destroy skip disposables that have already been collected. The list
     * grows with every subscription until destroy empties it.
     */
    private List<WeakReference<Disposable>> rxReferences = Lists.newArrayList();

    /**
     * Index into dialogue.chatList of the entry to run next. Jumps come from nextChatNumber and
     * chatContent next values, which are used directly as list indices. Once the index is at or
     * past the list size, runScript shows the finished state.
     */
    private int mNextIndex = 0;

    /**
     * Null until getTutorialScript succeeds. runScript, preloadImage, setSelection and
     * dialogueConfirm all dereference it, so they must only run after that success.
     */
    private DialogueContainerDto mDialogueContainerDto;

    public ChatPresenter(ChatContract.View view, Context context) {
        this.mContext = context;
        mView = view;
        mView.setPresenter(this);
        service = DorrorioCachedService.getInstance();
    }

    @Override
    public void start() {
        if (!CoreSharedHelper.getInstance().isTutorialConfirmed()) {
            // The fetch runs on the io scheduler and delivers on the main thread. doFinally sits
            // after observeOn, so the busy mask is hidden on the main thread after success, after
            // error, or on disposal.
            Preconditions.checkNotNull(service)
                    .getTutorialScript()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> mView.showBusyMask(false))
                    .subscribe(new SingleObserver<DialogueContainerDto>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            rxReferences.add(new WeakReference(disposable));
                        }

                        @Override
                        public void onSuccess(DialogueContainerDto dialogueContainerDto) {
                            // Stored before the two calls below because both of them read this
                            // field.
                            mDialogueContainerDto = dialogueContainerDto;

                            // The preload runs asynchronously and is not awaited, so the script
                            // starts while images may still be downloading.
                            preloadImage();

                            runScript();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);

                            // Error types other than these two are only logged, and the script
                            // never starts.
                            if (e instanceof ServiceUnreachableException) {
                                mView.warnNoInternetConnection();
                            } else if (e instanceof ServiceApiException) {
                                mView.warnServerBusy();
                            }
                        }
                    });
        } else {
            // The tutorial is already confirmed, so the chat is skipped: TodayActivity opens and
            // the host activity finishes.
            Intent intent = new Intent(mContext, TodayActivity.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }
    }

    // Loads option images and question icons into the Glide cache in the background
    private void preloadImage() {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                // Both loops expect every entry, not only question entries, to carry a
                // questionContent with an options list. If one is missing, the loop throws, and
                // that error ends the whole preload through onError.
                List<ChatDto> chatDtos = mDialogueContainerDto.dialogue.chatList;

                // Checking isDisposed between downloads lets destroy stop the loop before the next
                // image.
                for (int i = 0; i < chatDtos.size() && !emitter.isDisposed(); i++) {
                    List<Option> options = chatDtos.get(i).content.questionContent.options;
                    for (int j = 0; j < options.size() && !emitter.isDisposed(); j++) {
                        if (!Strings.isNullOrEmpty(options.get(j).url)) {
                            // submit().get() blocks this io thread until Glide returns the bitmap,
                            // so images load one after another. A failed URL is logged and the
                            // loop continues.
                            try {
                                GlideApp.with(mContext)
                                        .asBitmap()
                                        .load(options.get(j).url)
                                        .submit()
                                        .get();
                                Log.d(TAG, "subscribe: cache url = " + options.get(j).url);
                            } catch (InterruptedException e) {
                                Log.e(TAG, "preloadImage: ", e);
                            } catch (ExecutionException e) {
                                Log.e(TAG, "preloadImage: ", e);
                            }
                        }

                        // These icon loads sit inside the option loop, so they run once per
                        // option. For example, an entry with three options requests its selected
                        // and unselected icons three times each. An entry with an empty options
                        // list never loads its icons.
                        try {
                            if (!Strings.isNullOrEmpty(chatDtos.get(i).content.questionContent.selectedIconURL)) {
                                GlideApp.with(mContext)
                                        .asBitmap()
                                        .load(chatDtos.get(i).content.questionContent.selectedIconURL)
                                        .submit()
                                        .get();
                            }

                            if (!Strings.isNullOrEmpty(chatDtos.get(i).content.questionContent.unselectedIconURL)) {
                                GlideApp.with(mContext)
                                        .asBitmap()
                                        .load(chatDtos.get(i).content.questionContent.unselectedIconURL)
                                        .submit()
                                        .get();
                            }
                        } catch (InterruptedException e) {
                            Log.e(TAG, "preloadImage: ", e);
                        } catch (ExecutionException e) {
                            Log.e(TAG, "preloadImage: ", e);
                        }
                    }
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference(disposable));
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "run: cache complete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "preloadImage: ", e);
                    }
                });
    }

    // Dispatches the chat entry at mNextIndex by its chat and content type
    private void runScript() {
        // In range means there is an entry to dispatch; otherwise the else branch ends the script.
        if (mNextIndex < mDialogueContainerDto.dialogue.chatList.size()) {
            // No scheduler is applied, so this create runs synchronously and onSuccess fires
            // before subscribe returns. Push entries are told apart by contentType. An entry whose
            // types match none of these branches emits nothing, and the script stays at that
            // entry. A null chatType throws inside create and arrives at onError.
            Single.<ChatType>create(emitter -> {

                if (mDialogueContainerDto.dialogue.chatList.get(mNextIndex).chatType.equals("chatbot")) {
                    emitter.onSuccess(ChatType.CHAT_BOT);
                } else if (mDialogueContainerDto.dialogue.chatList.get(mNextIndex).chatType.equals("user")) {
                    emitter.onSuccess(ChatType.USER);
                } else if (mDialogueContainerDto.dialogue.chatList.get(mNextIndex).chatType.equals("push")) {
                    if (mDialogueContainerDto.dialogue.chatList.get(mNextIndex).contentType.equals("pushInfo")) {
                        emitter.onSuccess(ChatType.PUSH);
                    } else if (mDialogueContainerDto.dialogue.chatList.get(mNextIndex).contentType.equals("pushInfoContent")) {
                        emitter.onSuccess(ChatType.PUSH_CONTENT);
                    }
                } else if (mDialogueContainerDto.dialogue.chatList.get(mNextIndex).chatType.equals("profile")) {
                    emitter.onSuccess(ChatType.PROFILE);
                } else if (mDialogueContainerDto.dialogue.chatList.get(mNextIndex).chatType.equals("question")) {
                    emitter.onSuccess(ChatType.QUESTION);
                }
            })
                    .subscribe(new SingleObserver<ChatType>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            rxReferences.add(new WeakReference(disposable));
                        }

                        @Override
                        public void onSuccess(ChatType chatType) {
                            switch (chatType) {
                                case CHAT_BOT:
                                    // This is the only case that advances the cursor without a
                                    // call from the view.
                                    chatBotTalk();
                                    break;

                                case USER:
                                    // The view is given the whole chatContent list as choices. The
                                    // answer returns through setSelection(boolean), which reads
                                    // element 0 or 1.
                                    mView.showTextSelection(mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.chatContent);
                                    break;

                                case PUSH:
                                    // Waits 2000 ms on the computation scheduler, then reads the
                                    // entry at mNextIndex on the main thread and shows its title
                                    // and message.
                                    Completable.complete()
                                            .delay(2000, TimeUnit.MILLISECONDS)
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new CompletableObserver() {
                                                @Override
                                                public void onSubscribe(Disposable disposable) {
                                                    rxReferences.add(new WeakReference(disposable));
                                                }

                                                @Override
                                                public void onComplete() {
                                                    mView.showNotification(mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.pushInfo.title, mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.pushInfo.message);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Log.e(TAG, "onError: ", e);
                                                }
                                            });
                                    break;

                                case PUSH_CONTENT:
                                    // Shown at once with no delay. The cursor stays put until a
                                    // callback moves it.
                                    mView.showNotificationContent(
                                            mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.pushInfoContent.mainTitle,
                                            mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.pushInfoContent.subTitle,
                                            mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.pushInfoContent.subMessage,
                                            mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.pushInfoContent.subContent);
                                    break;

                                case PROFILE:
                                    // Only triggers the view's blink; the cursor does not move.
                                    mView.blinkingIcon();
                                    break;

                                case QUESTION:
                                    // Waits 800 ms before offering the picture choices. The chosen
                                    // options come back through sendQuestionAnswer.
                                    Completable.complete()
                                            .delay(800, TimeUnit.MILLISECONDS)
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new CompletableObserver() {
                                                @Override
                                                public void onSubscribe(Disposable disposable) {
                                                    rxReferences.add(new WeakReference(disposable));
                                                }

                                                @Override
                                                public void onComplete() {
                                                    mView.showPictureSelection(mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.questionContent);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Log.e(TAG, "onError: ", e);
                                                }
                                            });
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);

                            if (e instanceof ServiceUnreachableException) {
                                mView.warnNoInternetConnection();
                            } else if (e instanceof ServiceApiException) {
                                mView.warnServerBusy();
                            }
                        }
                    });
        } else {
            // End of the script: after a 1000 ms pause, the view is told the script is finished.
            Completable.complete()
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            rxReferences.add(new WeakReference(disposable));
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "runScript: finished");
                            mView.showScriptFinished();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ", e);
                        }
                    });
        }
    }

    /**
     * Posts one chatbot line and moves on. After a 1000 ms delay, element 0 of the entry's
     * chatContent is shown as the host's message. The cursor then jumps to nextChatNumber and
     * runScript runs again, so consecutive chatbot entries appear about one second apart. For
     * example, entry 0 with nextChatNumber 1 is shown, then entry 1 is dispatched.
     */
    private void chatBotTalk() {
        Completable.create(emitter -> {
            // Runs on an io thread because of subscribeOn, and completes only if the entry at the
            // cursor is a chatbot entry. If not, nothing is posted and the cursor stays.
            if (mDialogueContainerDto.dialogue.chatList.get(mNextIndex).chatType.equals("chatbot")) {
                emitter.onComplete();
            }
        })
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference(disposable));
                    }

                    @Override
                    public void onComplete() {
                        // Only the first chatContent element is used, so an empty list throws
                        // here.
                        mView.addMessage(
                                ChatContract.User.USER_HOST,
                                mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.chatContent.get(0).chat
                        );
                        // A nextChatNumber at or beyond the list size makes the next runScript
                        // take the finished branch.
                        mNextIndex = mDialogueContainerDto.dialogue.chatList.get(mNextIndex).nextChatNumber;

                        runScript();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);

                        if (e instanceof ServiceUnreachableException) {
                            mView.warnNoInternetConnection();
                        } else if (e instanceof ServiceApiException) {
                            mView.warnServerBusy();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // The loop walks a copy so that removing from rxReferences inside it cannot fail. Cleared
        // references are removed as well, which leaves the list empty.
        for (WeakReference<Disposable> weakReference : new CopyOnWriteArrayList<>(rxReferences)) {
            Disposable referent = weakReference.get();
            if (referent != null && !referent.isDisposed()) {
                referent.dispose();
            }
            rxReferences.remove(weakReference);
        }
    }

    @Override
    public void setSelection(boolean isFirst) {
        if (isFirst) {
            // isFirst picks choice 0 or choice 1 of the user entry, and that choice's next value
            // becomes the cursor. For example, if the choices point to 5 and 7, picking the second
            // one continues at entry 7.
            mNextIndex = mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.chatContent.get(0).next;
        } else {
            mNextIndex = mDialogueContainerDto.dialogue.chatList.get(mNextIndex).content.chatContent.get(1).next;
        }
        runScript();
    }

    @Override
    public void setSelection(List<Option> options) {

    }

    @Override
    public void dialogueConfirm() {
        // Steps to the following entry in list order and ignores nextChatNumber.
        mNextIndex++;
        runScript();
    }

    @Override
    public void sendQuestionAnswer(List<Option> options) {
        // The upload runs on the io scheduler. Its success does nothing, and its failure only
        // warns the view.
        Preconditions.checkNotNull(service)
                .sendQuestionAnswer(options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        rxReferences.add(new WeakReference(disposable));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);

                        if (e instanceof ServiceUnreachableException) {
                            mView.warnNoInternetConnection();
                        } else if (e instanceof ServiceApiException) {
                            mView.warnServerBusy();
                        }
                    }
                });
        // Called right after subscribing, so the script advances without waiting for the upload to
        // finish.
        dialogueConfirm();
    }

    /**
     * The internal step kinds that runScript maps entries to. PUSH and PUSH_CONTENT both come from
     * "push" entries and are split by contentType.
     */
    public enum ChatType {
        CHAT_BOT, USER, PUSH, PUSH_CONTENT, PROFILE, QUESTION,
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
