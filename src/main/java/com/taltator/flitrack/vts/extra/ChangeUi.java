/*
 * Chooses branding from the running app's package name. getNotificationIcon returns a mipmap id,
 * changeSupportNoLoginScreen fills support and title views, and changeLogo sets a logo drawable
 * and then a background on views the caller passes in. The methods share no state, apart from
 * changeLogo writing Constants.URL_PRIVACY_POLICY for one package, so they can be called in any
 * order and repeated; each call runs its lookup again from scratch. The support method handles
 * only seven packages and otherwise leaves its views alone, while the icon and logo lookups fall
 * back to flitrack resources. Exceptions are caught in the icon and logo methods but not in the
 * support method.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltator.flitrack.vts.R;

/**
 * Per-package branding helpers. Each lookup turns the package name into a resource, so adding a
 * brand means adding a case to every method it should appear in.
 */
public class ChangeUi {

    // Maps the package name to the notification icon resource.
    public static int getNotificationIcon(String packageName){
        // id_logo starts at 0, which Android never hands out as a resource id, so a caller can
        // compare the result with 0 to detect a failed lookup. Every case and the default
        // overwrite this value, so a non-null name always yields a real mipmap id.
        int id_logo = 0;
        // The catch is empty, so a failure is not logged. The only exception the switch itself can
        // raise is the NullPointerException Java throws when it switches on a null String.
        try {
            // A Java switch on a String compares with equals, so the package name must match
            // exactly, including case. A package that is not listed takes the default flitrack
            // icon.
            switch (packageName)
            {
                // Case labels in a Java switch must be distinct, so exactly one branch can match a
                // name. For example, "com.taltator.sahaj.vts" equals this label, stores
                // R.mipmap.sahaj, and the break skips every later case and the default, going
                // straight to the return.
                case "com.taltator.sahaj.vts":
                    id_logo = R.mipmap.sahaj;
                    break;
                case "com.taltator.alphatrack.vts":
                    id_logo = R.mipmap.alphatrack;
                    break;
                case "com.taltator.ambica.vts":
                    id_logo = R.mipmap.ambica;
                    break;
                case "com.taltator.myearningcar.vts":
                    id_logo = R.mipmap.myearningcar;
                    break;
                case "com.taltator.afh.vts":
                    id_logo = R.mipmap.afh;
                    break;
                case "com.taltator.ingeniostrack.vts":
                    id_logo = R.mipmap.ingeniostrack;
                    break;
                case "com.taltator.vts360.vts":
                    id_logo = R.mipmap.vts360;
                    break;
                // The roadtrack label maps to road_track, with an underscore. changeLogo uses the
                // same stem in road_track_logo, so renaming either resource has to follow that
                // spelling.
                case "com.taltator.roadtrack.vts":
                    id_logo = R.mipmap.road_track;
                    break;
                case "com.taltator.pacetrak.vts":
                    id_logo = R.mipmap.pacetrak;
                    break;
                case "com.taltator.sarvam.vts":
                    id_logo = R.mipmap.sarvam;
                    break;
                // The pntr package gets the generic R.mipmap.vts rather than a resource named
                // after it, so any change to that shared-looking icon shows up for this brand.
                case "com.taltator.pntr.vts":
                    id_logo = R.mipmap.vts;
                    break;
                // sarvamautomation reuses R.mipmap.sarvam from the sarvam case, so the two
                // packages show the same icon. changeLogo pairs them the same way through
                // sarvam_logo.
                case "com.taltator.sarvamautomation.vts":
                    id_logo = R.mipmap.sarvam;
                    break;
                case "com.taltator.swifttracker.vts":
                    id_logo = R.mipmap.swifttracker;
                    break;
                case "com.taltator.trackingmantra.vts":
                    id_logo = R.mipmap.trackingmantra;
                    break;
                case "com.taltator.indiagps.vts":
                    id_logo = R.mipmap.indiagps;
                    break;
                case "com.taltator.mmw.vts":
                    id_logo = R.mipmap.mmw;
                    break;
                case "com.taltator.ssspl.vts":
                    id_logo = R.mipmap.ssspl;
                    break;
                case "com.taltator.trackzilla.vts":
                    id_logo = R.mipmap.trackzilla;
                    break;
                // The trailing "1" in demyto1 is part of the key, and changeLogo and its
                // background chain use the same spelling. A package named without it would get the
                // flitrack icon and logo and the generic background drawable.
                case "com.taltator.demyto1.vts":
                    id_logo = R.mipmap.demyto;
                    break;
                case "com.taltator.sipl.vts":
                    id_logo = R.mipmap.sipl;
                    break;
                case "com.taltator.phoenix.vts":
                    id_logo = R.mipmap.phoenix;
                    break;
                case "com.taltator.balin.vts":
                    id_logo = R.mipmap.balin;
                    break;
                case "com.taltator.gpsonrent.vts":
                    id_logo = R.mipmap.gpsonrent;
                    break;
                case "com.taltator.trackongo.vts":
                    id_logo = R.mipmap.trackongo;
                    break;
                // findme maps to R.mipmap.findmee, with a doubled e. The resource name and the
                // package label are spelled independently.
                case "com.taltator.findme.vts":
                    id_logo = R.mipmap.findmee;
                    break;
                case "com.taltator.sahibgps.vts":
                    id_logo = R.mipmap.sahibgps;
                    break;
                // gpsindia maps to R.mipmap.gps, whose name does not follow the package. In
                // changeLogo the same package loads gpsindia_logo.
                case "com.taltator.gpsindia.vts":
                    id_logo = R.mipmap.gps;
                    break;
                case "com.taltator.skycamgps.vts":
                    id_logo = R.mipmap.skycamgps;
                    break;
                case "com.taltator.dtrack.vts":
                    id_logo = R.mipmap.dtrack;
                    break;
                // gandhi maps to gandhiresource here, while changeLogo loads
                // gandhi_resources_logo, so the two resource names differ by more than a suffix.
                case "com.taltator.gandhi.vts":
                    id_logo = R.mipmap.gandhiresource;
                    break;
                case "com.taltator.mcderabassi.vts":
                    id_logo = R.mipmap.mcderabassi;
                    break;
                case "com.taltator.fleetsecure.vts":
                    id_logo = R.mipmap.fleetsecure;
                    break;
                case "com.taltator.dap.vts":
                    id_logo = R.mipmap.dap;
                    break;
                case "com.taltator.corona.vts":
                    id_logo = R.mipmap.corona;
                    break;
                case "com.taltator.finder.vts":
                    id_logo = R.mipmap.finder;
                    break;
                case "com.taltator.qtrack.vts":
                    id_logo = R.mipmap.qtrack;
                    break;
                // gwtrackers maps to R.mipmap.gw. In changeLogo the same package chooses between
                // gw_drawer and gw_logo_main.
                case "com.taltator.gwtrackers.vts":
                    id_logo = R.mipmap.gw;
                    break;
                case "com.taltator.tcsgps.vts":
                    id_logo = R.mipmap.tcsgps;
                    break;
                case "com.taltator.digicon.vts":
                    id_logo = R.mipmap.digicon;
                    break;
                case "com.taltator.mappingworld.vts":
                    id_logo = R.mipmap.mappingworld;
                    break;
                case "com.taltator.shivgps.vts":
                    id_logo = R.mipmap.shivgps;
                    break;
                case "com.taltator.realtrack.vts":
                    id_logo = R.mipmap.realtrack;
                    break;
                // This case uses "com.taltator.ectrack1.vts", while changeLogo and its background chain
                // use "com.taltator.ectrackvts.vts". Each package name reaches only the branches
                // written with that exact spelling.
                case "com.taltator.ectrack1.vts":
                    // The icon resource ec_track shares its stem with changeLogo's ec_track_logo,
                    // but the two methods reach them through different package strings.
                    id_logo = R.mipmap.ec_track;
                    break;
                // gpsdeskretail and the later gpsdeskconsumer both resolve to R.mipmap.gpsdesk, so
                // the two packages have the same notification icon.
                case "com.taltator.gpsdeskretail.vts":
                    id_logo = R.mipmap.gpsdesk;
                    break;
                case "com.taltator.starvision.vts":
                    id_logo = R.mipmap.starvision;
                    break;
                case "com.taltator.abj.vts":
                    id_logo = R.mipmap.abj;
                    break;
                case "com.taltator.integrity.vts":
                    id_logo = R.mipmap.integrity;
                    break;
                case "com.taltator.trackindia.vts":
                    id_logo = R.mipmap.trackindia;
                    break;
                case "com.taltator.gpssuvidha.vts":
                    id_logo = R.mipmap.gpssuvidha;
                    break;
                case "com.taltator.fleeto.vts":
                    id_logo = R.mipmap.fleeto;
                    break;
                case "com.taltator.marveltechsoft.vts":
                    id_logo = R.mipmap.marveltechsoft;
                    break;
                case "com.taltator.blackcat.vts":
                    id_logo = R.mipmap.blackcat;
                    break;
                case "com.taltator.hyperdrive.vts":
                    id_logo = R.mipmap.hyperdrive;
                    break;
                case "com.taltator.eagletrack.vts":
                    id_logo = R.mipmap.eagletrack;
                    break;
                case "com.taltator.xtremefeats.vts":
                    id_logo = R.mipmap.xtreme;
                    break;
                case "com.taltator.trackin.vts":
                    id_logo = R.mipmap.trackin;
                    break;
                case "com.taltator.tesspl.vts":
                    id_logo = R.mipmap.tesspl;
                    break;
                case "com.taltator.iot.vts":
                    id_logo = R.mipmap.iot;
                    break;
                case "com.taltator.zoom.vts":
                    id_logo = R.mipmap.zoom;
                    break;
                case "com.taltator.sharpeagletrackers.vts":
                    id_logo = R.mipmap.sharpeagletrack;
                    break;
                case "com.taltator.tcs.vts":
                    id_logo = R.mipmap.tcs;
                    break;
                case "com.taltator.cellservtrack.vts":
                    id_logo = R.mipmap.cellservtrack;
                    break;
                // mapgenvts maps to R.mipmap.mapgen. Here it only picks an icon, while the same
                // package in changeLogo also writes the privacy-policy URL.
                case "com.taltator.mapgenvts.vts":
                    id_logo = R.mipmap.mapgen;
                    break;
                case "com.taltator.aahagps.vts":
                    id_logo = R.mipmap.aahagps;
                    break;
                case "com.taltator.soltic.vts":
                    id_logo = R.mipmap.soltic;
                    break;
                case "com.taltator.panache.vts":
                    id_logo = R.mipmap.panache;
                    break;
                case "com.taltator.vts4u.vts":
                    id_logo = R.mipmap.vts4u;
                    break;
                case "com.taltator.gpswala.vts":
                    id_logo = R.mipmap.gpswala;
                    break;
                // tacmacplus maps to R.mipmap.tacmac, without the "plus" of its package name.
                case "com.taltator.tacmacplus.vts":
                    id_logo = R.mipmap.tacmac;
                    break;
                case "com.taltator.netrasure.vts":
                    id_logo = R.mipmap.netrasure;
                    break;
                case "com.taltator.fleetguard.vts":
                    id_logo = R.mipmap.fleetguard;
                    break;
                case "com.taltator.trackgps.vts":
                    id_logo = R.mipmap.track_gps;
                    break;
                case "com.taltator.aditi.vts":
                    id_logo = R.mipmap.aditi;
                    break;
                case "com.taltator.gpsdeskconsumer.vts":
                    id_logo = R.mipmap.gpsdesk;
                    break;
                case "com.taltator.rexoxtrak.vts":
                    id_logo = R.mipmap.rexoxtrak;
                    break;
                // The label is spelled mobilfox, while the resource is mobilefox. The label is
                // compared to the package name character by character, so only its own spelling
                // decides whether it matches.
                case "com.taltator.mobilfox.vts":
                    id_logo = R.mipmap.mobilefox;
                    break;
                case "com.taltator.crystalgps.vts":
                    id_logo = R.mipmap.crystalgps;
                    break;
                case "com.taltator.sixthsense.vts":
                    id_logo = R.mipmap.sixth_sense;
                    break;
                case "com.taltator.tracknovate.vts":
                    id_logo = R.mipmap.tracknovate;
                    break;
                // autofocustracker1 keeps a trailing "1" in its key, and changeLogo matches the
                // same string. The resource names drop the 1.
                case "com.taltator.autofocustracker1.vts":
                    id_logo = R.mipmap.autofocustracker;
                    break;
                // The flitrack package gets the same icon as the fallback default.
                case "com.taltator.flitrack.vts":
                    id_logo = R.mipmap.flitrack;
                    break;
                case "com.taltator.starline.vts":
                    id_logo = R.mipmap.starline;
                    break;
                case "com.taltator.preksha.vts":
                    id_logo = R.mipmap.preksha;
                    break;
                case "com.taltator.indiantrucker.vts":
                    // indiantrucker maps to the plural R.mipmap.indiantruckers, and changeLogo to
                    // indian_truckers_logo.
                    id_logo = R.mipmap.indiantruckers;
                    break;
                case "com.taltator.mapout.vts":
                    id_logo = R.mipmap.mapout;
                    break;
                case "com.taltator.allsemi.vts":
                    id_logo = R.mipmap.allsemi;
                    break;
                case "com.taltator.samtracker.vts":
                    id_logo = R.mipmap.samtracker;
                    break;
                case "com.taltator.weapon.vts":
                    id_logo = R.mipmap.weapon;
                    break;
                case "com.taltator.saitracker.vts":
                    id_logo = R.mipmap.sai_tracker;
                    break;
                case "com.taltator.safe.vts":
                    id_logo = R.mipmap.safe;
                    break;
                case "com.taltator.gpsraja.vts":
                    id_logo = R.mipmap.gpsraja;
                    break;
                case "com.taltator.mobitrackvts.vts":
                    id_logo = R.mipmap.mobi_track;
                    break;
                case "com.taltator.sigvtsngt.vts":
                    // sigvtsngt maps to R.mipmap.sigvts. This package also shows the social panel
                    // in changeSupportNoLoginScreen and has a drawer variant in changeLogo.
                    id_logo = R.mipmap.sigvts;
                    break;
                case "com.taltator.sunrise.vts":
                    id_logo = R.mipmap.sunrise;
                    break;
                case "com.taltator.gpsnaviga.vts":
                    id_logo = R.mipmap.gpsnaviga;
                    break;
                case "com.taltator.eyetrack.vts":
                    id_logo = R.mipmap.eyetrack;
                    break;
                case "com.taltator.panacea2020.vts":
                    id_logo = R.mipmap.panacea2020;
                    break;
                case "com.taltator.trackster.vts":
                    id_logo = R.mipmap.trackster;
                    break;
                case "com.taltator.jiogps.vts":
                    id_logo = R.mipmap.jiogps;
                    break;
                case "com.taltator.uctracking.vts":
                    id_logo = R.mipmap.uctracking;
                    break;
                case "com.taltator.spectrumes.vts":
                    // spectrumes maps to R.mipmap.spectrume, without the final s.
                    id_logo = R.mipmap.spectrume;
                    break;
                case "com.taltator.track2run.vts":
                    id_logo = R.mipmap.track2run;
                    break;
                case "com.taltator.fleetsolution.vts":
                    id_logo = R.mipmap.fleetsolution;
                    break;
                case "com.taltator.mapmyfleet.vts":
                    id_logo = R.mipmap.mapmyfleet;
                    break;
                case "com.taltator.ans.vts":
                    id_logo = R.mipmap.ans;
                    break;
                case "com.taltator.ats.vts":
                    id_logo = R.mipmap.ats;
                    break;
                case "com.taltator.ancistech.vts":
                    // ancistech maps to R.mipmap.ancis, a shortened stem, while changeLogo keeps
                    // ancistech_logo.
                    id_logo = R.mipmap.ancis;
                    break;
                // The default covers every name not listed, including misspelt or unknown
                // packages, so any non-null input returns a usable icon id.
                default:
                    id_logo = R.mipmap.flitrack;
                    break;
            }
        } catch (Exception e) {
        }
        // The returned value is a mipmap id, except for a null name: the switch then throws and
        // 0 is returned.
        return id_logo;
    }

    /**
     * Writes brand-specific contact text into tvSupport and, for some brands, shows tvTitle with a
     * brand name or reveals sigvtsSocialPanel. Unlike the other two methods it has no try block,
     * so a null packageName throws straight to the caller. Each view is used only inside a case
     * that needs it, so tvTitle and sigvtsSocialPanel may be null for brands that never touch
     * them. context is read only by the two cases that look up colours.
     */
    public static void changeSupportNoLoginScreen(String packageName,TextView tvSupport,TextView tvTitle,
                                                  LinearLayout sigvtsSocialPanel,Context context){
        // There is no default, so for any other package the views keep what the layout gave them.
        // Nothing here hides tvTitle or the social panel, so if they should start hidden, that has
        // to be set before this call.
        switch (packageName){
            // The first three cases only replace the text; colours, background and tvTitle stay as
            // laid out.
            case "com.taltator.indiantrucker.vts" :
                tvSupport.setText("Support : 5550100001");
                break;
            case "com.taltator.trackindia.vts" :
                tvSupport.setText("Support : 1800-555-0100");
                break;
            case "com.taltator.preksha.vts" :
                // The "\n" breaks to a second line, and the four spaces indent the Sales line
                // beneath the Support line.
                tvSupport.setText("Support : 5550100002\n    Sales : 5550100003");
                break;
            case "com.taltator.gpsraja.vts" :
                // Only this case gives tvSupport a background, the transparent_white colour. It
                // also forces the text and link colours to black, so any part the TextView draws
                // as a link matches the body text. Each "\n\n" leaves a blank line between
                // website, email and contact.
                tvSupport.setText("Website : www.vendor-one.example\n\nEmail : info@vendor-one.example\n\nContact: +91 5550100004");
                tvSupport.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_white));
                tvSupport.setTextColor(ContextCompat.getColor(context,android.R.color.black));
                tvSupport.setLinkTextColor(ContextCompat.getColor(context,android.R.color.black));
                // tvTitle is made visible only by the gpsraja, crystalgps and sahibgps cases, and
                // each of them sets the title text right after.
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("Vendor One Tracking System");
                break;
            // crystalgps changes no colours, so its text uses the layout's colours. Its title
            // string starts with a space, which shows as a small leading gap.
            case "com.taltator.crystalgps.vts" :
                tvSupport.setText("Website: www.vendor-two.example\n\n Email: sales@vendor-two.example\n\n Contact: +91 5550100005");
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(" Vendor Two GPS Tracking System");
                break;
            // sahibgps forces black text and links like gpsraja, but it keeps the layout's
            // background.
            case "com.taltator.sahibgps.vts" :
                tvSupport.setText("Website: www.vendor-three.example\n\nEmail: contact@vendor-three.example\n\nContact: +91 5550100006");
                tvSupport.setTextColor(ContextCompat.getColor(context,android.R.color.black));
                tvSupport.setLinkTextColor(ContextCompat.getColor(context,android.R.color.black));
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("Vendor Three Tracking System");
                break;
            // This is the only case that reveals sigvtsSocialPanel, and so the only one that
            // dereferences it.
            case "com.taltator.sigvtsngt.vts" :
                tvSupport.setText("Customer Support : +91 5550100007");
                sigvtsSocialPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    // Maps the package name to the logo drawable; also sets the background.
    public static void changeLogo(Boolean isDrawer, String packageName, ImageView imgLogo,ViewGroup imgBackground, Context context) {
        // The logo step runs only when there is an ImageView. Side effects inside it, such as the
        // privacy-policy URL set for one brand, therefore also happen only when imgLogo is
        // non-null.
        if (imgLogo != null) {
            // The logo switch has its own try, separate from the background try below. A failed
            // logo lookup, for example on a null packageName or a null isDrawer, still lets the
            // background step run.
            try {
                // isDrawer is a boxed Boolean. The eleven cases that test it unbox it, so a null
                // isDrawer throws there, and the empty catch leaves the ImageView's previous image
                // in place. Every other case never reads isDrawer, so for those brands null is
                // harmless.
                switch (packageName)
                {
                    // Each branch loads its image with ContextCompat.getDrawable(context, id). A
                    // null context throws inside the try, so the image stays unchanged and no log
                    // is written.
                    case "com.taltator.sahaj.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sahaj_logo));
                        break;
                    case "com.taltator.alphatrack.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alphatrack_logo));
                        break;
                    case "com.taltator.ambica.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ambica_logo));
                        break;
                    case "com.taltator.myearningcar.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.myearningcar));
                        break;
                    case "com.taltator.afh.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.afh_logo));
                        break;
                    case "com.taltator.ingeniostrack.vts":
                        // ingeniostrack loads ingeniossmart_logo, a drawable whose name differs
                        // from the package stem.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ingeniossmart_logo));
                        break;
                    case "com.taltator.vts360.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vts360_logo));
                        break;
                    case "com.taltator.roadtrack.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.road_track_logo));
                        break;
                    case "com.taltator.pacetrak.vts":
                        // In each drawer-aware case, true loads a drawable with "drawer" in its
                        // name and false loads the ordinary logo. pacetrak is the first such case,
                        // and the other ten follow the same if/else shape.
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pacetrak_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pacetrak_logo));
                        }
                        break;
                    case "com.taltator.sarvam.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sarvam_logo));
                        break;
                    case "com.taltator.pntr.vts":
                        // pntr again uses a generic resource, here R.drawable.vts, matching
                        // R.mipmap.vts in getNotificationIcon.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vts));
                        break;
                    case "com.taltator.sarvamautomation.vts":
                        // Shares sarvam_logo with the sarvam package, mirroring the shared mipmap
                        // in getNotificationIcon.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sarvam_logo));
                        break;
                    case "com.taltator.swifttracker.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.swifttracker_logo));
                        break;
                    case "com.taltator.trackingmantra.vts":
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tracking_mantra_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tracking_mantra_logo));
                        }
                        break;
                    case "com.taltator.indiagps.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indiagps_logo));
                        break;
                    case "com.taltator.mmw.vts":
                        if(isDrawer)
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mmw_logo_drawer));

                        }
                        else
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mmw_logo));

                        }
                        break;
                    case "com.taltator.ssspl.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ssspl_logo));
                        break;
                    case "com.taltator.trackzilla.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackzilla_logo));
                        break;
                    case "com.taltator.demyto1.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.demyto_logo));
                        break;
                    case "com.taltator.sipl.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sipl_logo));
                        break;
                    case "com.taltator.phoenix.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.phoenix_logo));
                        break;
                    case "com.taltator.balin.vts":
                        // balin loads balin_das, which does not follow the _logo naming used by
                        // most cases.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.balin_das));
                        break;
                    case "com.taltator.gpsonrent.vts":
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsonrent_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsonrent_logo));
                        }
                        break;
                    case "com.taltator.trackongo.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackongo_logo));
                        break;
                    case "com.taltator.findme.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.findme_logo));
                        break;
                    case "com.taltator.sahibgps.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sahibgps_logo));
                        break;
                    case "com.taltator.gpsindia.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsindia_logo));
                        break;
                    case "com.taltator.skycamgps.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.skycamgps_logo));
                        break;
                    case "com.taltator.dtrack.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dtrack_logo));
                        break;
                    case "com.taltator.gandhi.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gandhi_resources_logo));
                        break;
                    case "com.taltator.mcderabassi.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mcderabassi_logo));
                        break;
                    case "com.taltator.fleetsecure.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fleet_secure_logo));
                        break;
                    case "com.taltator.dap.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dap_logo));
                        break;
                    case "com.taltator.corona.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.corona_logo));
                        break;
                    case "com.taltator.finder.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.finder_logo));
                        break;
                    case "com.taltator.qtrack.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.qtrack_logo));
                        break;
                    case "com.taltator.gwtrackers.vts":
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gw_drawer));
                        } else {
                            // For gwtrackers, the non-drawer image is gw_logo_main.
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gw_logo_main));
                        }
                        break;
                    case "com.taltator.tcsgps.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tcsgps_logo));
                        break;
                    case "com.taltator.digicon.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.digicon_logo));
                        break;
                    case "com.taltator.mappingworld.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mappingworld_logo));
                        break;
                    case "com.taltator.shivgps.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shivgps_logo));
                        break;
                    case "com.taltator.realtrack.vts":
                        if(isDrawer)
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.real_track_drawer));
                        }
                        else
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.real_track_logo));
                        }
                        break;
                    // This method keys the ectrack brand on "com.taltator.ectrackvts.vts", and the
                    // background chain below uses the same spelling. getNotificationIcon keys it
                    // on "com.taltator.ectrack1.vts" instead.
                    case "com.taltator.ectrackvts.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ec_track_logo));
                        break;
                    case "com.taltator.gpsdeskretail.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsdesk_logo));
                        break;
                    case "com.taltator.starvision.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.starvision_logo));
                        break;
                    case "com.taltator.abj.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.abj));
                        break;
                    case "com.taltator.integrity.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.integrity_logo));
                        break;
                    case "com.taltator.trackindia.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackindia_logo));
                        break;
                    case "com.taltator.gpssuvidha.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpssuvidha_logo));
                        break;
                    case "com.taltator.fleeto.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fleeto_logo));
                        break;
                    case "com.taltator.marveltechsoft.vts":
                        // marveltechsoft loads marvel_logo, a shortened stem.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.marvel_logo));
                        break;
                    case "com.taltator.blackcat.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.blackcat_logo));
                        break;
                    case "com.taltator.hyperdrive.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.hyper_drive_logo));
                        break;
                    case "com.taltator.eagletrack.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eagletrack_logo));
                        break;
                    case "com.taltator.xtremefeats.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.xtreme_logo));
                        break;
                    case "com.taltator.trackin.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackin_logo));
                        break;
                    case "com.taltator.tesspl.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tesspl_logo));
                        break;
                    case "com.taltator.iot.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.iot_logo));
                        break;
                    case "com.taltator.zoom.vts":
                        if(isDrawer)
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.zoom_drawer));
                        }
                        else
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.zoom_logo));
                        }
                        break;
                    case "com.taltator.sharpeagletrackers.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sharpeagletracker_logo));
                        break;
                    case "com.taltator.tcs.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tcs_logo));
                        break;
                    case "com.taltator.cellservtrack.vts":
                        // cellservtrack loads cellservetrack_logo, whose stem has an extra e
                        // compared with the package label.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cellservetrack_logo));
                        break;
                    case "com.taltator.mapgenvts.vts":
                        // The URL is written before isDrawer is tested, so it takes effect even
                        // when a null isDrawer throws on the next line.
                        // Constants.URL_PRIVACY_POLICY is a static field that nothing in this
                        // class resets. Once this case runs, the value stays until other code
                        // reassigns it, and a later call for another package does not restore the
                        // earlier value.
                        Constants.URL_PRIVACY_POLICY = "https://policy.example/private-policy.html";
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.map_gen_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mapgen_logo));
                        }
                        break;
                    case "com.taltator.aahagps.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aahagps_logo));
                        break;
                    case "com.taltator.soltic.vts":
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.soltic_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.soltic_logo));
                        }
                        break;
                    case "com.taltator.panache.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.panache_logo));
                        break;
                    case "com.taltator.vts4u.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vts4u_logo));
                        break;
                    case "com.taltator.gpswala.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpswala_logo));
                        break;
                    case "com.taltator.tacmacplus.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tacmac_logo));
                        break;
                    case "com.taltator.netrasure.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.netrasure_logo));
                        break;
                    case "com.taltator.fleetguard.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fleetguard_logo));
                        break;
                    case "com.taltator.trackgps.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackgps_logo));
                        break;
                    case "com.taltator.aditi.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aditi_logo));
                        break;
                    case "com.taltator.gpsdeskconsumer.vts":
                        // gpsdeskconsumer shares gpsdesk_logo with gpsdeskretail, just as the two
                        // share the mipmap icon.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsdesk_logo));
                        break;
                    case "com.taltator.rexoxtrak.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rexoxtrak_logo));
                        break;
                    case "com.taltator.mobilfox.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mobilefox_logo));
                        break;
                    case "com.taltator.crystalgps.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.crystalgps_logo));
                        break;
                    case "com.taltator.sixthsense.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sixth_sense_logo));
                        break;
                    case "com.taltator.tracknovate.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tracknovate_logo));
                        break;
                    case "com.taltator.autofocustracker1.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.autofocustracker_logo));
                        break;
                    case "com.taltator.flitrack.vts":
                        // The flitrack case loads the same drawable as the default below, so the
                        // flitrack package looks the same as any unlisted one.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.flitrack_logo));
                        break;
                    case "com.taltator.starline.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.starline_logo));
                        break;
                    case "com.taltator.preksha.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.preksha_logo));
                        break;
                    case "com.taltator.indiantrucker.vts":
                        // indiantrucker loads indian_truckers_logo, a plural stem with an
                        // underscore.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indian_truckers_logo));
                        break;
                    case "com.taltator.mapout.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mapout_logo));
                        break;
                    case "com.taltator.allsemi.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.allsemi_logo));
                        break;
                    case "com.taltator.samtracker.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.samtracker_logo));
                        break;
                    case "com.taltator.weapon.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weapon_logo));
                        break;
                    case "com.taltator.saitracker.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sai_tracker_logo));
                        break;
                    case "com.taltator.safe.vts":
                        // The safe package loads gosafe_logo.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gosafe_logo));
                        break;
                    case "com.taltator.gpsraja.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsraja_logo));
                        break;
                    case "com.taltator.mobitrackvts.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mobi_track_logo));
                        break;
                    case "com.taltator.sigvtsngt.vts":
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sigvts_drawer_logo));
                        } else {
                            // sigvtsngt loads sigvtsngt_logo normally and sigvts_drawer_logo in
                            // the drawer case, so the two images have different stems.
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sigvtsngt_logo));
                        }
                        break;
                    case "com.taltator.sunrise.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sunrise_logo));
                        break;
                    case "com.taltator.gpsnaviga.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsnaviga_logo));
                        break;
                    case "com.taltator.eyetrack.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eyetrack_logo));
                        break;
                    case "com.taltator.panacea2020.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.panacea2020_logo));
                        break;
                    case "com.taltator.trackster.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackster_logo));
                        break;
                    case "com.taltator.jiogps.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jiogps_logo));
                        break;
                    case "com.taltator.uctracking.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.uctracking_logo));
                        break;
                    case "com.taltator.spectrumes.vts":
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.spectrume_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.spectrume_logo));
                        }
                        break;
                    case "com.taltator.track2run.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.track2run_logo));
                        break;
                    case "com.taltator.fleetsolution.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fleetsolution_logo));
                        break;
                    case "com.taltator.mapmyfleet.vts":
                        // mapmyfleet loads tp_logo, whose name does not follow the package.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tp_logo));
                        break;
                    case "com.taltator.ans.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ans_logo));
                        break;
                    case "com.taltator.ats.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ats_logo));
                        break;
                    case "com.taltator.ancistech.vts":
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ancistech_logo));
                        break;
                    default:
                        // Names not listed land here and get flitrack_logo. That includes the
                        // ectrack1 spelling that getNotificationIcon uses.
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.flitrack_logo));
                        break;
                }
            } catch (Exception e) {
            }
        }
        // The background is chosen by an if/else chain rather than a switch, and every branch
        // repeats the imgBackground null check. With a null imgBackground, short-circuit
        // evaluation means no branch runs and packageName is never read, so even a null name
        // passes silently.
        try {
            // contains matches a substring, so any package whose name includes "aditi" gets
            // cAditiBackground. Because it is tested first, it wins over the exact equals tests
            // below; every later branch needs the full package name.
            if (imgBackground != null && packageName.contains("aditi")) {
                // ContextCompat.getColor resolves the colour resource to an ARGB int, and
                // setBackgroundColor replaces the view's background with that flat colour.
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.cAditiBackground));
            }else if(imgBackground != null && packageName.equals("com.taltator.allsemi.vts")){
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.callsemiBackground));
            }else if(imgBackground != null && packageName.equals("com.taltator.mobitrackvts.vts")){
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.cMobilTrackBackground));
            }else if(imgBackground != null && packageName.equals("com.taltator.ectrackvts.vts")){
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
            }else if(imgBackground != null && packageName.equals("com.taltator.skycamgps.vts")){
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            }else if(imgBackground != null && packageName.equals("com.taltator.demyto1.vts")){
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.demytoBackground));
            }else if(imgBackground != null && packageName.equals("com.taltator.eagletrack.vts")){
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.eagletrackBackground));
            }else if(imgBackground != null && packageName.equals("com.taltator.tcsgps.vts")){
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            } else if(imgBackground != null ){
                imgBackground.setBackgroundResource(R.drawable.background);
            }
        }catch (Exception e){
            // Unlike the silent catch around the logo switch, this one prints the stack trace. A
            // null packageName with a non-null imgBackground therefore shows up in the log only
            // from this step.
            e.printStackTrace();
        }
    }
}
