package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.taltator.flitrack.vts.extra.ImageHelper;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.remote.MyRetrofit;
import com.taltator.flitrack.vts.remote.VtsService;

/**
 * This is the common class for all fragments which implements all common methods
 * of the fragment which are use a lot of places like, Toast.
 */


public abstract class BaseFragment extends Fragment {
    protected FragmentActivity mContext;
    private SessionHelper helper;
    private ImageHelper imgHelper;
    private MyProgressDialog progressDialog;


    @Override
    public void onAttach(Context context) {
        // in fragment both activity and context are same
        mContext = (FragmentActivity) context;
        // The session helper and dialog are created before super.onAttach, so getHelper returns
        // null until attach.
        helper = new SessionHelper(getActivity());
        progressDialog = new MyProgressDialog(getActivity());
        super.onAttach(context);
    }

    public FragmentActivity getMyContext() {
        return mContext;
    }


    public ImageHelper getImgHelper() {
        if (imgHelper == null) {
            imgHelper = new ImageHelper(getActivity());
        }
        return imgHelper;
    }


    /**
     * Creates the service interface from the shared retrofit instance.
     *
     * @return {@link VtsService}
     */
    public VtsService getRemote() {
        // Each call builds a new service proxy from the shared Retrofit instance.
        return MyRetrofit.getInstance(getActivity()).create(VtsService.class);
    }

    public void makeToast(String message) {
        try {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void makeLongToast(String message) {
        Utilty.makeLongToast(mContext, message);
    }


    /**
     * Uses the attach-time context; before onAttach mContext is null.
     */
    public boolean isInternetAvailable() {
        return InternetCheck.isNetworkAvailable(mContext);
    }

    public void openSettingDialog() {
        InternetCheck.openInternetDialog(mContext);
    }

    public SessionHelper getHelper() {
        return helper;
    }

    /**
     * show progress dialog
     *
     * @param display true if progress dialog need to be displayed otherwise false
     */
    public void showProgressDialog(boolean display) {
        // Checking isShowing first makes repeated show or hide calls do nothing; errors, such as
        // when the window has gone, are only logged.
        try {
            if (display) {
                if (!progressDialog.isShowing())
                    progressDialog.show();
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
