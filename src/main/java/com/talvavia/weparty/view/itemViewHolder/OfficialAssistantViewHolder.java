/*
 * Shows the official assistant's row: the constructor binds the assistant uid, and the no-argument
 * bindData fills the name and a verification badge from AppUtils.getOfficialAssistant.
 */
package com.talvavia.weparty.view.itemViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.svga.audio.AppUtils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

public class OfficialAssistantViewHolder extends ItemViewHolder<Long> {

  ImageView imgAvatar;
  TextView tvName;
  ImageView imgOfficialAssistant;

  public OfficialAssistantViewHolder(View view) {
    super(view);

    bindData(AppUtils.getOfficialAssistantUid());
  }


  @Override
  public void bindData() {
    super.bindData();

    Person person = AppUtils.getOfficialAssistant();
    // The avatar is always the launcher icon and is not loaded from person.
    imgAvatar.setImageResource(R.mipmap.ic_launcher);
    tvName.setText(person.getNickname());

    // The badge is shown only when isOfficialV is true.
    imgOfficialAssistant.setVisibility(person.isOfficialV() ? View.VISIBLE : View.GONE);
  }
}
