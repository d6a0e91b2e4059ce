/*
 * Lists a fixed set of app languages as radio buttons, with one selected at a time. The selection
 * starts from the language saved through SessionHelper. A tap replaces it in memory and redraws
 * every row so the checked states follow, and callers read the result through
 * getSelectedLanguageCode. Nothing is saved here.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.models.AppLanguageItem;

import java.util.ArrayList;

public class AppLanguageAdapter extends RecyclerView.Adapter<AppLanguageAdapter.LanguageHolder> {
    private String selectedLanguageCode;
    private Context mContext;
    private ArrayList<AppLanguageItem> alLanguage;

    public AppLanguageAdapter(Context context) {
        this.mContext = context;
        SessionHelper helper = new SessionHelper(context);
        alLanguage = new ArrayList<>();
        // The order here is the display order; each entry pairs a label with the code that is
        // compared against selectedLanguageCode.
        alLanguage.add(new AppLanguageItem("English", "en"));
        alLanguage.add(new AppLanguageItem("हिंदी", "hi"));
        alLanguage.add(new AppLanguageItem("ગુજરાતી", "gu"));
        alLanguage.add(new AppLanguageItem("Spanish", "es"));
        alLanguage.add(new AppLanguageItem("Arabic", "ar"));
        // If the saved code matches none of these entries, no row starts checked.
        selectedLanguageCode = helper.getAppLanguage();
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.lay_app_language, parent, false);
        return new LanguageHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        final AppLanguageItem item = alLanguage.get(holder.getAdapterPosition());
        // Languages the device cannot show are hidden with GONE, and shown again when a recycled
        // holder binds one it can.
        if (Utilty.isLanguageAvailableInMobile(item.getLanguageCode())) {
            holder.rbLanguage.setVisibility(View.VISIBLE);
            holder.rbLanguage.setText(item.getLanguageName());

            // Checked state is set both ways on each bind, because a recycled button keeps
            // whatever state it showed before.
            if (item.getLanguageCode().equals(selectedLanguageCode)) {
                holder.rbLanguage.setChecked(true);
            } else {
                holder.rbLanguage.setChecked(false);
            }
            holder.rbLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped code becomes the only one equal to selectedLanguageCode, so after
                    // the redraw only that visible row is checked.
                    selectedLanguageCode = item.getLanguageCode();
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.rbLanguage.setVisibility(View.GONE);
        }

    }

    public String getSelectedLanguageCode() {
        return selectedLanguageCode;
    }

    @Override
    public int getItemCount() {
        return alLanguage.size();
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_language)
        AppCompatRadioButton rbLanguage;

        /**
         * ButterKnife.bind fills rbLanguage through the generated LanguageHolder binding.
         */
        public LanguageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
