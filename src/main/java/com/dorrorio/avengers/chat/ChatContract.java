/*
 * Defines the two halves of the chat screen. View holds the display actions a presenter drives:
 * messages, choice buttons, picture options, notifications, the busy mask and the script end.
 * Presenter holds the answers and confirmations the view reports back.
 */
package com.dorrorio.avengers.chat;

import com.dorrorio.avengers.common.BasePresenter;
import com.dorrorio.avengers.common.BaseView;
import com.dorrorio.avengers.common.ConnectivityBaseView;
import com.dorrorio.avengers.model.chat.Content.ChatContentDto;
import com.dorrorio.avengers.model.chat.Content.Option;
import com.dorrorio.avengers.model.chat.Content.QuestionContentDto;

import java.util.List;

public interface ChatContract {

  interface View extends BaseView<Presenter>,ConnectivityBaseView {
    void addMessage(User user, CharSequence message);

    void showTextSelection(List<ChatContentDto> options);

    void showPictureSelection(QuestionContentDto options);

    void showNotification(String title, String message);

    void showNotificationContent(String title, String message, String content, String subContent);

    void blinkingIcon();

    void showScriptFinished();

    void showBusyMask(boolean show);
  }

  interface Presenter extends BasePresenter {
    void setSelection(boolean select);

    void setSelection(List<Option> select);

    void sendQuestionAnswer(List<Option> optionList);

    void dialogueConfirm();
  }

  /**
   * Marks which side of the conversation a message belongs to; ChatFragment maps each value to its
   * own ChatKit user.
   */
  public enum User{
    USER_CLIENT,
    USER_HOST
  }

}
