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
 * Per-package branding helpers. Each lookup first turns the package name into a small index and
 * then turns that index into a resource. The index numbers belong to each method alone: the same
 * package can get different numbers in the two methods. For example, "com.taltator.sahaj.vts" is 11
 * here and 10 in changeLogo. Adding a brand therefore means editing both switches of every method
 * it should appear in.
 */
public class ChangeUi {

    // Maps the package name to an index, then the index to the notification icon resource.
    public static int getNotificationIcon(String packageName){
        // The same variable holds two kinds of value in turn. It starts as the brand index from
        // the first switch and is then overwritten with the R.mipmap id from the second. Returning
        // it between the two switches would hand out an index, not a resource.
        int id_logo = 0;
        try {
            // A Java switch on a String compares with equals, so the package name must match
            // exactly, including case. A package that is not listed drops to the default branch
            // below and becomes -1.
            switch (packageName)
            {
                case "com.taltator.sahaj.vts" :
                    id_logo = 11;
                    break;
                case "com.taltator.alphatrack.vts" :
                    id_logo = 95;
                    break;
                case "com.taltator.ambica.vts" :
                    id_logo = 40;
                    break;
                case "com.taltator.myearningcar.vts" :
                    id_logo = 8;
                    break;
                case "com.taltator.afh.vts" :
                    id_logo = 26;
                    break;
                case "com.taltator.ingeniostrack.vts" :
                    id_logo = 44;
                    break;
                case "com.taltator.vts360.vts" :
                    id_logo = 68;
                    break;
                case "com.taltator.roadtrack.vts" :
                    id_logo = 60;
                    break;
                case "com.taltator.pacetrak.vts" :
                    id_logo = 29;
                    break;
                case "com.taltator.sarvam.vts" :
                    id_logo = 27;
                    break;
                case "com.taltator.pntr.vts" :
                    id_logo = 7;
                    break;
                case "com.taltator.sarvamautomation.vts" :
                    id_logo = 104;
                    break;
                case "com.taltator.swifttracker.vts" :
                    id_logo = 80;
                    break;
                case "com.taltator.trackingmantra.vts" :
                    id_logo = 28;
                    break;
                case "com.taltator.indiagps.vts" :
                    id_logo = 69;
                    break;
                case "com.taltator.mmw.vts" :
                    id_logo = 17;
                    break;
                case "com.taltator.ssspl.vts" :
                    id_logo = 58;
                    break;
                case "com.taltator.trackzilla.vts" :
                    id_logo = 38;
                    break;
                case "com.taltator.demyto1.vts" :
                    id_logo = 70;
                    break;
                case "com.taltator.sipl.vts" :
                    id_logo = 57;
                    break;
                case "com.taltator.phoenix.vts" :
                    id_logo = 46;
                    break;
                case "com.taltator.balin.vts" :
                    // Index 0 is a real brand here, so 0 cannot double as "not found". The "not
                    // found" value is -1, set in the default branch.
                    id_logo = 0;
                    break;
                case "com.taltator.gpsonrent.vts" :
                    id_logo = 76;
                    break;
                case "com.taltator.trackongo.vts" :
                    id_logo = 63;
                    break;
                case "com.taltator.findme.vts" :
                    id_logo = 41;
                    break;
                case "com.taltator.sahibgps.vts" :
                    id_logo = 106;
                    break;
                case "com.taltator.gpsindia.vts" :
                    id_logo = 19;
                    break;
                case "com.taltator.skycamgps.vts" :
                    id_logo = 75;
                    break;
                case "com.taltator.dtrack.vts" :
                    id_logo = 86;
                    break;
                case "com.taltator.gandhi.vts" :
                    id_logo = 78;
                    break;
                case "com.taltator.mcderabassi.vts" :
                    id_logo = 49;
                    break;
                case "com.taltator.fleetsecure.vts" :
                    id_logo = 23;
                    break;
                case "com.taltator.dap.vts" :
                    id_logo = 31;
                    break;
                case "com.taltator.corona.vts" :
                    id_logo = 99;
                    break;
                case "com.taltator.finder.vts" :
                    id_logo = 88;
                    break;
                case "com.taltator.qtrack.vts" :
                    id_logo = 72;
                    break;
                case "com.taltator.gwtrackers.vts" :
                    id_logo = 12;
                    break;
                case "com.taltator.tcsgps.vts" :
                    id_logo = 98;
                    break;
                case "com.taltator.digicon.vts" :
                    id_logo = 64;
                    break;
                case "com.taltator.mappingworld.vts" :
                    id_logo = 48;
                    break;
                case "com.taltator.shivgps.vts" :
                    id_logo = 94;
                    break;
                case "com.taltator.realtrack.vts" :
                    id_logo = 25;
                    break;
                // This case uses "com.taltator.ectrack1.vts", while changeLogo and its background chain
                // use "com.taltator.ectrackvts.vts". Each package name reaches only the branches
                // written with that exact spelling.
                case "com.taltator.ectrack1.vts" :
                    id_logo = 66;
                    break;
                case "com.taltator.gpsdeskretail.vts" :
                    id_logo = 3;
                    break;
                case "com.taltator.starvision.vts" :
                    id_logo = 20;
                    break;
                case "com.taltator.abj.vts" :
                    id_logo = 5;
                    break;
                case "com.taltator.integrity.vts" :
                    id_logo = 92;
                    break;
                case "com.taltator.trackindia.vts" :
                    id_logo = 14;
                    break;
                case "com.taltator.gpssuvidha.vts" :
                    id_logo = 45;
                    break;
                case "com.taltator.fleeto.vts" :
                    id_logo = 61;
                    break;
                case "com.taltator.marveltechsoft.vts" :
                    id_logo = 85;
                    break;
                case "com.taltator.blackcat.vts" :
                    id_logo = 47;
                    break;
                case "com.taltator.hyperdrive.vts" :
                    id_logo = 97;
                    break;
                case "com.taltator.eagletrack.vts" :
                    id_logo = 81;
                    break;
                case "com.taltator.xtremefeats.vts" :
                    id_logo = 82;
                    break;
                case "com.taltator.trackin.vts" :
                    id_logo = 42;
                    break;
                case "com.taltator.tesspl.vts" :
                    id_logo = 16;
                    break;
                case "com.taltator.iot.vts" :
                    id_logo = 93;
                    break;
                case "com.taltator.zoom.vts" :
                    id_logo = 18;
                    break;
                case "com.taltator.sharpeagletrackers.vts" :
                    id_logo = 73;
                    break;
                case "com.taltator.tcs.vts" :
                    id_logo = 51;
                    break;
                case "com.taltator.cellservtrack.vts" :
                    id_logo = 101;
                    break;
                case "com.taltator.mapgenvts.vts" :
                    id_logo = 79;
                    break;
                case "com.taltator.aahagps.vts" :
                    id_logo = 87;
                    break;
                case "com.taltator.soltic.vts" :
                    id_logo = 34;
                    break;
                case "com.taltator.panache.vts" :
                    id_logo = 91;
                    break;
                case "com.taltator.vts4u.vts" :
                    id_logo = 21;
                    break;
                case "com.taltator.gpswala.vts" :
                    id_logo = 50;
                    break;
                case "com.taltator.tacmacplus.vts" :
                    id_logo = 36;
                    break;
                case "com.taltator.netrasure.vts" :
                    id_logo = 37;
                    break;
                case "com.taltator.fleetguard.vts" :
                    id_logo = 15;
                    break;
                case "com.taltator.trackgps.vts" :
                    id_logo = 22;
                    break;
                case "com.taltator.aditi.vts" :
                    id_logo = 30;
                    break;
                case "com.taltator.gpsdeskconsumer.vts" :
                    id_logo = 2;
                    break;
                case "com.taltator.rexoxtrak.vts" :
                    id_logo = 84;
                    break;
                case "com.taltator.mobilfox.vts" :
                    id_logo = 9;
                    break;
                case "com.taltator.crystalgps.vts" :
                    id_logo = 103;
                    break;
                case "com.taltator.sixthsense.vts" :
                    id_logo = 52;
                    break;
                case "com.taltator.tracknovate.vts" :
                    id_logo = 39;
                    break;
                case "com.taltator.autofocustracker1.vts" :
                    id_logo = 67;
                    break;
                // The flitrack package maps to 4, which gives the same icon as the fallback
                // default.
                case "com.taltator.flitrack.vts" :
                    id_logo = 4;
                    break;
                case "com.taltator.starline.vts" :
                    id_logo = 35;
                    break;
                case "com.taltator.preksha.vts" :
                    id_logo = 53;
                    break;
                case "com.taltator.indiantrucker.vts" :
                    id_logo = 1;
                    break;
                case "com.taltator.mapout.vts" :
                    id_logo = 96;
                    break;
                case "com.taltator.allsemi.vts" :
                    id_logo = 32;
                    break;
                case "com.taltator.samtracker.vts" :
                    id_logo = 54;
                    break;
                case "com.taltator.weapon.vts" :
                    id_logo = 65;
                    break;
                case "com.taltator.saitracker.vts" :
                    id_logo = 56;
                    break;
                case "com.taltator.safe.vts" :
                    id_logo = 24;
                    break;
                case "com.taltator.gpsraja.vts" :
                    id_logo = 102;
                    break;
                case "com.taltator.mobitrackvts.vts" :
                    id_logo = 55;
                    break;
                case "com.taltator.sigvtsngt.vts" :
                    id_logo = 90;
                    break;
                case "com.taltator.sunrise.vts" :
                    id_logo = 62;
                    break;
                case "com.taltator.gpsnaviga.vts" :
                    id_logo = 100;
                    break;
                case "com.taltator.eyetrack.vts" :
                    id_logo = 77;
                    break;
                case "com.taltator.panacea2020.vts" :
                    id_logo = 89;
                    break;
                case "com.taltator.trackster.vts" :
                    id_logo = 59;
                    break;
                case "com.taltator.jiogps.vts" :
                    id_logo = 83;
                    break;
                case "com.taltator.uctracking.vts" :
                    id_logo = 105;
                    break;
                case "com.taltator.spectrumes.vts" :
                    id_logo = 43;
                    break;
                case "com.taltator.track2run.vts" :
                    id_logo = 71;
                    break;
                case "com.taltator.fleetsolution.vts" :
                    id_logo = 74;
                    break;
                case "com.taltator.mapmyfleet.vts" :
                    id_logo = 10;
                    break;
                case "com.taltator.ans.vts" :
                    id_logo = 6;
                    break;
                case "com.taltator.ats.vts" :
                    id_logo = 13;
                    break;
                case "com.taltator.ancistech.vts" :
                    id_logo = 33;
                    break;
                    // Unlisted packages get -1, which no case in the second switch handles. They
                    // therefore take that switch's default flitrack icon.
                    default:
                        id_logo = -1;
                        break;
            }
            // The second switch replaces the brand index with a mipmap id. Several indices share
            // one icon: 2 and 3 both give gpsdesk, and 104 reuses sarvam, the same icon as 27.
            switch (id_logo) {
                case 0:
                    id_logo = R.mipmap.balin;
                    break;
                case 1:
                    id_logo = R.mipmap.indiantruckers;
                    break;
                // Indices 2 and 3 are separate brands (consumer and retail) that deliberately
                // share one icon resource.
                case 2:
                    id_logo = R.mipmap.gpsdesk;
                    break;
                case 3:
                    id_logo = R.mipmap.gpsdesk;
                    break;
                case 4:
                    id_logo = R.mipmap.flitrack;
                    break;
                case 5:
                    id_logo = R.mipmap.abj;
                    break;
                case 6:
                    id_logo = R.mipmap.ans;
                    break;
                case 7:
                    id_logo = R.mipmap.vts;
                    break;
                case 8:
                    id_logo = R.mipmap.myearningcar;
                    break;
                case 9:
                    id_logo = R.mipmap.mobilefox;
                    break;
                case 10:
                    id_logo = R.mipmap.mapmyfleet;
                    break;
                case 11:
                    id_logo = R.mipmap.sahaj;
                    break;
                case 12:
                    id_logo = R.mipmap.gw;
                    break;
                case 13:
                    id_logo = R.mipmap.ats;
                    break;
                case 14:
                    id_logo = R.mipmap.trackindia;
                    break;
                case 15:
                    id_logo = R.mipmap.fleetguard;
                    break;
                case 16:
                    id_logo = R.mipmap.tesspl;
                    break;
                case 17:
                    id_logo = R.mipmap.mmw;
                    break;
                case 18:
                    id_logo = R.mipmap.zoom;
                    break;
                case 19:
                    id_logo = R.mipmap.gps;
                    break;
                case 20:
                    id_logo = R.mipmap.starvision;
                    break;
                case 21:
                    id_logo = R.mipmap.vts4u;
                    break;
                case 22:
                    id_logo = R.mipmap.track_gps;
                    break;
                case 23:
                    id_logo = R.mipmap.fleetsecure;
                    break;
                case 24:
                    id_logo = R.mipmap.safe;
                    break;
                case 25:
                    id_logo = R.mipmap.realtrack;
                    break;
                case 26:
                    id_logo = R.mipmap.afh;
                    break;
                case 27:
                    id_logo = R.mipmap.sarvam;
                    break;
                case 28:
                    id_logo = R.mipmap.trackingmantra;
                    break;
                case 29:
                    id_logo = R.mipmap.pacetrak;
                    break;
                case 30:
                    id_logo = R.mipmap.aditi;
                    break;
                case 31:
                    id_logo = R.mipmap.dap;
                    break;
                case 32:
                    id_logo = R.mipmap.allsemi;
                    break;
                case 33:
                    id_logo = R.mipmap.ancis;
                    break;
                case 34:
                    id_logo = R.mipmap.soltic;
                    break;
                case 35:
                    id_logo = R.mipmap.starline;
                    break;
                case 36:
                    id_logo = R.mipmap.tacmac;
                    break;
                case 37:
                    id_logo = R.mipmap.netrasure;
                    break;
                case 38:
                    id_logo = R.mipmap.trackzilla;
                    break;
                case 39:
                    id_logo = R.mipmap.tracknovate;
                    break;
                case 40:
                    id_logo = R.mipmap.ambica;
                    break;
                case 41:
                    id_logo = R.mipmap.findmee;
                    break;
                case 42:
                    id_logo = R.mipmap.trackin;
                    break;
                case 43:
                    id_logo = R.mipmap.spectrume;
                    break;
                case 44:
                    id_logo = R.mipmap.ingeniostrack;
                    break;
                case 45:
                    id_logo = R.mipmap.gpssuvidha;
                    break;
                case 46:
                    id_logo = R.mipmap.phoenix;
                    break;
                case 47:
                    id_logo = R.mipmap.blackcat;
                    break;
                case 48:
                    id_logo = R.mipmap.mappingworld;
                    break;
                case 49:
                    id_logo = R.mipmap.mcderabassi;
                    break;
                case 50:
                    id_logo = R.mipmap.gpswala;
                    break;
                case 51:
                    id_logo = R.mipmap.tcs;
                    break;
                case 52:
                    id_logo = R.mipmap.sixth_sense;
                    break;
                case 53:
                    id_logo = R.mipmap.preksha;
                    break;
                case 54:
                    id_logo = R.mipmap.samtracker;
                    break;
                case 55:
                    id_logo = R.mipmap.mobi_track;
                    break;
                case 56:
                    id_logo = R.mipmap.sai_tracker;
                    break;
                case 57:
                    id_logo = R.mipmap.sipl;
                    break;
                case 58:
                    id_logo = R.mipmap.ssspl;
                    break;
                case 59:
                    id_logo = R.mipmap.trackster;
                    break;
                case 60:
                    id_logo = R.mipmap.road_track;
                    break;
                case 61:
                    id_logo = R.mipmap.fleeto;
                    break;
                case 62:
                    id_logo = R.mipmap.sunrise;
                    break;
                case 63:
                    id_logo = R.mipmap.trackongo;
                    break;
                case 64:
                    id_logo = R.mipmap.digicon;
                    break;
                case 65:
                    id_logo = R.mipmap.weapon;
                    break;
                case 66:
                    id_logo = R.mipmap.ec_track;
                    break;
                case 67:
                    id_logo = R.mipmap.autofocustracker;
                    break;
                case 68:
                    id_logo = R.mipmap.vts360;
                    break;
                case 69:
                    id_logo = R.mipmap.indiagps;
                    break;
                case 70:
                    id_logo = R.mipmap.demyto;
                    break;
                case 71:
                    id_logo = R.mipmap.track2run;
                    break;
                case 72:
                    id_logo = R.mipmap.qtrack;
                    break;
                case 73:
                    id_logo = R.mipmap.sharpeagletrack;
                    break;
                case 74:
                    id_logo = R.mipmap.fleetsolution;
                    break;
                case 75:
                    id_logo = R.mipmap.skycamgps;
                    break;
                case 76:
                    id_logo = R.mipmap.gpsonrent;
                    break;
                case 77:
                    id_logo = R.mipmap.eyetrack;
                    break;
                case 78:
                    id_logo = R.mipmap.gandhiresource;
                    break;
                case 79:
                    id_logo = R.mipmap.mapgen;
                    break;
                case 80:
                    id_logo = R.mipmap.swifttracker;
                    break;
                case 81:
                    id_logo = R.mipmap.eagletrack;
                    break;
                case 82:
                    id_logo = R.mipmap.xtreme;
                    break;
                case 83:
                    id_logo = R.mipmap.jiogps;
                    break;
                case 84:
                    id_logo = R.mipmap.rexoxtrak;
                    break;
                case 85:
                    id_logo = R.mipmap.marveltechsoft;
                    break;
                case 86:
                    id_logo = R.mipmap.dtrack;
                    break;
                case 87:
                    id_logo = R.mipmap.aahagps;
                    break;
                case 88:
                    id_logo = R.mipmap.finder;
                    break;
                case 89:
                    id_logo = R.mipmap.panacea2020;
                    break;
                case 90:
                    id_logo = R.mipmap.sigvts;
                    break;
                case 91:
                    id_logo = R.mipmap.panache;
                    break;
                case 92:
                    id_logo = R.mipmap.integrity;
                    break;
                case 93:
                    id_logo = R.mipmap.iot;
                    break;
                case 94:
                    id_logo = R.mipmap.shivgps;
                    break;
                case 95:
                    id_logo = R.mipmap.alphatrack;
                    break;
                case 96:
                    id_logo = R.mipmap.mapout;
                    break;
                case 97:
                    id_logo = R.mipmap.hyperdrive;
                    break;
                case 98:
                    id_logo = R.mipmap.tcsgps;
                    break;
                case 99:
                    id_logo = R.mipmap.corona;
                    break;
                case 100:
                    id_logo = R.mipmap.gpsnaviga;
                    break;
                case 101:
                    id_logo = R.mipmap.cellservtrack;
                    break;
                case 102:
                    id_logo = R.mipmap.gpsraja;
                    break;
                case 103:
                    id_logo = R.mipmap.crystalgps;
                    break;
                // Index 104 belongs to the sarvamautomation package. It reuses the sarvam icon
                // that index 27 already uses.
                case 104:
                    id_logo = R.mipmap.sarvam;
                    break;
                case 105:
                    id_logo = R.mipmap.uctracking;
                    break;
                case 106:
                    id_logo = R.mipmap.sahibgps;
                    break;
                // Any index without a case, including -1 from an unknown package, falls back to
                // the flitrack icon. This means a non-null name always yields a valid mipmap id.
                default:
                    id_logo = R.mipmap.flitrack;
                    break;
            }
        } catch (Exception e) {
        }
        // The returned value is a mipmap id in every case except the null-name path described
        // above, where it is 0.
        return id_logo;
    }

    /**
     * Fills the support and title views on the screen shown before login, for the few packages
     * listed. Any other package leaves all four views exactly as they were, because there is no
     * default branch. Unlike the other helpers, nothing here catches exceptions. A null
     * packageName throws a NullPointerException to the caller. A matched case that touches a null
     * view also throws.
     */
    public static void changeSupportNoLoginScreen(String packageName,TextView tvSupport,TextView tvTitle,
                                                  LinearLayout sigvtsSocialPanel,Context context){
        // Only the views a case actually uses must be non-null. tvTitle is used only by gpsraja,
        // crystalgps and sahibgps, and sigvtsSocialPanel only by sigvtsngt.
        switch (packageName){
            case "com.taltator.indiantrucker.vts" :
                tvSupport.setText("Support : 5550100001");
                break;
            case "com.taltator.trackindia.vts" :
                tvSupport.setText("Support : 1800-555-0100");
                break;
            case "com.taltator.preksha.vts" :
                // The embedded newline and leading spaces line up the Sales row under the Support
                // row inside a single TextView.
                tvSupport.setText("Support : 5550100002\n    Sales : 5550100003");
                break;
            case "com.taltator.gpsraja.vts" :
                // The blank lines between Website, Email and Contact come from the doubled
                // newlines in the string.
                tvSupport.setText("Website : www.vendor-one.example\n\nEmail : info@vendor-one.example\n\nContact: +91 5550100004");
                // This case also recolours the background, the text and the link text. The link
                // colour is set separately because link spans ignore the plain text colour. Other
                // cases keep whatever colours the layout declares.
                tvSupport.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_white));
                tvSupport.setTextColor(ContextCompat.getColor(context,android.R.color.black));
                tvSupport.setLinkTextColor(ContextCompat.getColor(context,android.R.color.black));
                // The title view is made visible only in the cases that set its text. For other
                // packages it keeps the visibility from the layout.
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("Vendor One Tracking System");
                break;
            case "com.taltator.crystalgps.vts" :
                // The leading spaces after each newline are part of the displayed text. The same
                // applies to the leading space in the title below.
                tvSupport.setText("Website: www.vendor-two.example\n\n Email: sales@vendor-two.example\n\n Contact: +91 5550100005");
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(" Vendor Two GPS Tracking System");
                break;
            case "com.taltator.sahibgps.vts" :
                tvSupport.setText("Website: www.vendor-three.example\n\nEmail: contact@vendor-three.example\n\nContact: +91 5550100006");
                // Unlike gpsraja, this case recolours the text and links but not the background.
                tvSupport.setTextColor(ContextCompat.getColor(context,android.R.color.black));
                tvSupport.setLinkTextColor(ContextCompat.getColor(context,android.R.color.black));
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("Vendor Three Tracking System");
                break;
            case "com.taltator.sigvtsngt.vts" :
                tvSupport.setText("Customer Support : +91 5550100007");
                // The social panel is shown only for this package. Nothing here hides it for the
                // others, so its default visibility comes from the layout.
                sigvtsSocialPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    // Maps the package name to an index, then the index to the logo drawable; also sets the background.
    public static void changeLogo(Boolean isDrawer, String packageName, ImageView imgLogo,ViewGroup imgBackground, Context context) {
        // The logo step runs only when there is an ImageView. Side effects inside it, such as the
        // privacy-policy URL set for index 79, therefore also happen only when imgLogo is
        // non-null.
        if (imgLogo != null) {
            // -1 means "no brand matched". It is the starting value and is left unchanged by the
            // empty default branch, so unknown packages reach the default logo below.
            int id_logo = -1;
            // Exceptions in the logo step are swallowed without logging. These include a null
            // packageName in the string switch, a null isDrawer, or a drawable that fails to load.
            // When that happens the ImageView keeps its previous image, and the background step
            // below still runs.
            try {
                switch (packageName)
                {
                    // These indices are independent of the ones in getNotificationIcon. Here sahaj
                    // is 10 and mapmyfleet is 11, the reverse of that method.
                    case "com.taltator.sahaj.vts" :
                        id_logo = 10;
                        break;
                    case "com.taltator.alphatrack.vts" :
                        id_logo = 95;
                        break;
                    case "com.taltator.ambica.vts" :
                        id_logo = 39;
                        break;
                    case "com.taltator.myearningcar.vts" :
                        id_logo = 8;
                        break;
                    case "com.taltator.afh.vts" :
                        id_logo = 26;
                        break;
                    case "com.taltator.ingeniostrack.vts" :
                        id_logo = 43;
                        break;
                    case "com.taltator.vts360.vts" :
                        id_logo = 68;
                        break;
                    case "com.taltator.roadtrack.vts" :
                        id_logo = 60;
                        break;
                    case "com.taltator.pacetrak.vts" :
                        id_logo = 29;
                        break;
                    case "com.taltator.sarvam.vts" :
                        id_logo = 27;
                        break;
                    case "com.taltator.pntr.vts" :
                        id_logo = 7;
                        break;
                    case "com.taltator.sarvamautomation.vts" :
                        id_logo = 104;
                        break;
                    case "com.taltator.swifttracker.vts" :
                        id_logo = 80;
                        break;
                    case "com.taltator.trackingmantra.vts" :
                        id_logo = 28;
                        break;
                    case "com.taltator.indiagps.vts" :
                        id_logo = 69;
                        break;
                    case "com.taltator.mmw.vts" :
                        id_logo = 17;
                        break;
                    case "com.taltator.ssspl.vts" :
                        id_logo = 58;
                        break;
                    case "com.taltator.trackzilla.vts" :
                        id_logo = 37;
                        break;
                    case "com.taltator.demyto1.vts" :
                        id_logo = 70;
                        break;
                    case "com.taltator.sipl.vts" :
                        id_logo = 57;
                        break;
                    case "com.taltator.phoenix.vts" :
                        id_logo = 45;
                        break;
                    case "com.taltator.balin.vts" :
                        id_logo = 0;
                        break;
                    case "com.taltator.gpsonrent.vts" :
                        id_logo = 76;
                        break;
                    case "com.taltator.trackongo.vts" :
                        id_logo = 63;
                        break;
                    case "com.taltator.findme.vts" :
                        id_logo = 40;
                        break;
                    case "com.taltator.sahibgps.vts" :
                        id_logo = 106;
                        break;
                    case "com.taltator.gpsindia.vts" :
                        id_logo = 19;
                        break;
                    case "com.taltator.skycamgps.vts" :
                        id_logo = 75;
                        break;
                    case "com.taltator.dtrack.vts" :
                        id_logo = 86;
                        break;
                    case "com.taltator.gandhi.vts" :
                        id_logo = 78;
                        break;
                    case "com.taltator.mcderabassi.vts" :
                        id_logo = 49;
                        break;
                    case "com.taltator.fleetsecure.vts" :
                        id_logo = 22;
                        break;
                    case "com.taltator.dap.vts" :
                        id_logo = 31;
                        break;
                    case "com.taltator.corona.vts" :
                        id_logo = 99;
                        break;
                    case "com.taltator.finder.vts" :
                        id_logo = 88;
                        break;
                    case "com.taltator.qtrack.vts" :
                        id_logo = 72;
                        break;
                    case "com.taltator.gwtrackers.vts" :
                        id_logo = 12;
                        break;
                    case "com.taltator.tcsgps.vts" :
                        id_logo = 98;
                        break;
                    case "com.taltator.digicon.vts" :
                        id_logo = 64;
                        break;
                    case "com.taltator.mappingworld.vts" :
                        id_logo = 48;
                        break;
                    case "com.taltator.shivgps.vts" :
                        id_logo = 94;
                        break;
                    case "com.taltator.realtrack.vts" :
                        id_logo = 25;
                        break;
                    // This method keys the ectrack brand on "com.taltator.ectrackvts.vts", and the
                    // background chain below uses the same spelling. getNotificationIcon keys it
                    // on "com.taltator.ectrack1.vts" instead.
                    case "com.taltator.ectrackvts.vts" :
                        id_logo = 66;
                        break;
                    case "com.taltator.gpsdeskretail.vts" :
                        id_logo = 3;
                        break;
                    case "com.taltator.starvision.vts" :
                        id_logo = 20;
                        break;
                    case "com.taltator.abj.vts" :
                        id_logo = 5;
                        break;
                    case "com.taltator.integrity.vts" :
                        id_logo = 92;
                        break;
                    case "com.taltator.trackindia.vts" :
                        id_logo = 14;
                        break;
                    case "com.taltator.gpssuvidha.vts" :
                        id_logo = 44;
                        break;
                    case "com.taltator.fleeto.vts" :
                        id_logo = 61;
                        break;
                    case "com.taltator.marveltechsoft.vts" :
                        id_logo = 85;
                        break;
                    case "com.taltator.blackcat.vts" :
                        id_logo = 46;
                        break;
                    case "com.taltator.hyperdrive.vts" :
                        id_logo = 97;
                        break;
                    case "com.taltator.eagletrack.vts" :
                        id_logo = 81;
                        break;
                    case "com.taltator.xtremefeats.vts" :
                        id_logo = 82;
                        break;
                    case "com.taltator.trackin.vts" :
                        id_logo = 41;
                        break;
                    case "com.taltator.tesspl.vts" :
                        id_logo = 16;
                        break;
                    case "com.taltator.iot.vts" :
                        id_logo = 93;
                        break;
                    case "com.taltator.zoom.vts" :
                        id_logo = 18;
                        break;
                    case "com.taltator.sharpeagletrackers.vts" :
                        id_logo = 73;
                        break;
                    case "com.taltator.tcs.vts" :
                        id_logo = 51;
                        break;
                    case "com.taltator.cellservtrack.vts" :
                        id_logo = 101;
                        break;
                    case "com.taltator.mapgenvts.vts" :
                        id_logo = 79;
                        break;
                    case "com.taltator.aahagps.vts" :
                        id_logo = 87;
                        break;
                    case "com.taltator.soltic.vts" :
                        id_logo = 34;
                        break;
                    case "com.taltator.panache.vts" :
                        id_logo = 91;
                        break;
                    case "com.taltator.vts4u.vts" :
                        id_logo = 24;
                        break;
                    case "com.taltator.gpswala.vts" :
                        id_logo = 50;
                        break;
                    case "com.taltator.tacmacplus.vts" :
                        id_logo = 35;
                        break;
                    case "com.taltator.netrasure.vts" :
                        id_logo = 36;
                        break;
                    case "com.taltator.fleetguard.vts" :
                        id_logo = 15;
                        break;
                    case "com.taltator.trackgps.vts" :
                        id_logo = 21;
                        break;
                    case "com.taltator.aditi.vts" :
                        id_logo = 30;
                        break;
                    case "com.taltator.gpsdeskconsumer.vts" :
                        id_logo = 2;
                        break;
                    case "com.taltator.rexoxtrak.vts" :
                        id_logo = 84;
                        break;
                    case "com.taltator.mobilfox.vts" :
                        id_logo = 9;
                        break;
                    case "com.taltator.crystalgps.vts" :
                        id_logo = 103;
                        break;
                    case "com.taltator.sixthsense.vts" :
                        id_logo = 52;
                        break;
                    case "com.taltator.tracknovate.vts" :
                        id_logo = 38;
                        break;
                    case "com.taltator.autofocustracker1.vts" :
                        id_logo = 67;
                        break;
                    case "com.taltator.flitrack.vts" :
                        id_logo = 4;
                        break;
                    // The starline package maps to index 47 here, and 47 gives starline_logo
                    // below.
                    case "com.taltator.starline.vts" :
                        id_logo = 47;
                        break;
                    case "com.taltator.preksha.vts" :
                        id_logo = 53;
                        break;
                    case "com.taltator.indiantrucker.vts" :
                        id_logo = 1;
                        break;
                    case "com.taltator.mapout.vts" :
                        id_logo = 96;
                        break;
                    case "com.taltator.allsemi.vts" :
                        id_logo = 32;
                        break;
                    case "com.taltator.samtracker.vts" :
                        id_logo = 54;
                        break;
                    case "com.taltator.weapon.vts" :
                        id_logo = 65;
                        break;
                    case "com.taltator.saitracker.vts" :
                        id_logo = 56;
                        break;
                    case "com.taltator.safe.vts" :
                        id_logo = 23;
                        break;
                    case "com.taltator.gpsraja.vts" :
                        id_logo = 102;
                        break;
                    case "com.taltator.mobitrackvts.vts" :
                        id_logo = 55;
                        break;
                    case "com.taltator.sigvtsngt.vts" :
                        id_logo = 90;
                        break;
                    case "com.taltator.sunrise.vts" :
                        id_logo = 62;
                        break;
                    case "com.taltator.gpsnaviga.vts" :
                        id_logo = 100;
                        break;
                    case "com.taltator.eyetrack.vts" :
                        id_logo = 77;
                        break;
                    case "com.taltator.panacea2020.vts" :
                        id_logo = 89;
                        break;
                    case "com.taltator.trackster.vts" :
                        id_logo = 59;
                        break;
                    case "com.taltator.jiogps.vts" :
                        id_logo = 83;
                        break;
                    case "com.taltator.uctracking.vts" :
                        id_logo = 105;
                        break;
                    case "com.taltator.spectrumes.vts" :
                        id_logo = 42;
                        break;
                    case "com.taltator.track2run.vts" :
                        id_logo = 71;
                        break;
                    case "com.taltator.fleetsolution.vts" :
                        id_logo = 74;
                        break;
                    case "com.taltator.mapmyfleet.vts" :
                        id_logo = 11;
                        break;
                    case "com.taltator.ans.vts" :
                        id_logo = 6;
                        break;
                    case "com.taltator.ats.vts" :
                        id_logo = 13;
                        break;
                    case "com.taltator.ancistech.vts" :
                        id_logo = 33;
                        break;
                        // The default branch only breaks, leaving id_logo at -1. That value then
                        // takes the flitrack default in the next switch.
                        default:
                            break;
                }
                // Each index sets exactly one drawable. Some brands have a separate drawer and
                // main-screen variant, chosen by isDrawer.
                switch (id_logo) {
                    case 0:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.balin_das));
                        break;
                    case 1:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indian_truckers_logo));
                        break;
                    case 2:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsdesk_logo));
                        break;
                    // Indices 2 and 3 are separate packages that share the gpsdesk logo.
                    case 3:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsdesk_logo));
                        break;
                    case 4:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.flitrack_logo));
                        break;
                    case 5:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.abj));
                        break;
                    case 6:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ans_logo));
                        break;
                    case 7:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vts));
                        break;
                    case 8:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.myearningcar));
                        break;
                    case 9:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mobilefox_logo));
                        break;
                    case 10:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sahaj_logo));
                        break;
                    // Index 11 (mapmyfleet here) uses tp_logo, whose name does not match the
                    // brand. The mapping is kept as written.
                    case 11:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tp_logo));
                        break;
                    case 12:
                        // Unboxing isDrawer throws on null. The outer catch absorbs this, and the
                        // logo is left unchanged for this brand.
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gw_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gw_logo_main));
                        }
                        break;
                    case 13:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ats_logo));
                        break;
                    case 14:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackindia_logo));
                        break;
                    case 15:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fleetguard_logo));
                        break;
                    case 16:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tesspl_logo));
                        break;
                    case 17:
                        if(isDrawer)
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mmw_logo_drawer));

                        }
                        else
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mmw_logo));

                        }
                        break;
                    case 18:
                        if(isDrawer)
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.zoom_drawer));
                        }
                        else
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.zoom_logo));
                        }
                        break;
                    case 19:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsindia_logo));
                        break;
                    case 20:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.starvision_logo));
                        break;
                    case 21:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackgps_logo));
                        break;
                    case 22:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fleet_secure_logo));
                        break;
                    case 23:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gosafe_logo));
                        break;
                    case 24:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vts4u_logo));
                        break;
                    case 25:
                        if(isDrawer)
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.real_track_drawer));
                        }
                        else
                        {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.real_track_logo));
                        }
                        break;
                    case 26:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.afh_logo));
                        break;
                    case 27:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sarvam_logo));
                        break;
                    case 28:
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tracking_mantra_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tracking_mantra_logo));
                        }
                        break;
                    case 29:
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pacetrak_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pacetrak_logo));
                        }
                        break;
                    case 30:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aditi_logo));
                        break;
                    case 31:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dap_logo));
                        break;
                    case 32:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.allsemi_logo));
                        break;
                    case 33:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ancistech_logo));
                        break;
                    case 34:
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.soltic_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.soltic_logo));
                        }
                        break;
                    case 35:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tacmac_logo));
                        break;
                    case 36:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.netrasure_logo));
                        break;
                    case 37:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackzilla_logo));
                        break;
                    case 38:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tracknovate_logo));
                        break;
                    case 39:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ambica_logo));
                        break;
                    case 40:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.findme_logo));
                        break;
                    case 41:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackin_logo));
                        break;
                    case 42:
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.spectrume_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.spectrume_logo));
                        }
                        break;
                    case 43:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ingeniossmart_logo));
                        break;
                    case 44:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpssuvidha_logo));
                        break;
                    case 45:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.phoenix_logo));
                        break;
                    case 46:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.blackcat_logo));
                        break;
                    case 47:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.starline_logo));
                        break;
                    case 48:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mappingworld_logo));
                        break;
                    case 49:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mcderabassi_logo));
                        break;
                    case 50:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpswala_logo));
                        break;
                    case 51:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tcs_logo));
                        break;
                    case 52:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sixth_sense_logo));
                        break;
                    case 53:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.preksha_logo));
                        break;
                    case 54:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.samtracker_logo));
                        break;
                    case 55:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mobi_track_logo));
                        break;
                    case 56:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sai_tracker_logo));
                        break;
                    case 57:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sipl_logo));
                        break;
                    case 58:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ssspl_logo));
                        break;
                    case 59:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackster_logo));
                        break;
                    case 60:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.road_track_logo));
                        break;
                    case 61:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fleeto_logo));
                        break;
                    case 62:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sunrise_logo));
                        break;
                    case 63:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trackongo_logo));
                        break;
                    case 64:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.digicon_logo));
                        break;
                    case 65:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weapon_logo));
                        break;
                    case 66:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ec_track_logo));
                        break;
                    case 67:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.autofocustracker_logo));
                        break;
                    case 68:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vts360_logo));
                        break;
                    case 69:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indiagps_logo));
                        break;
                    case 70:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.demyto_logo));
                        break;
                    case 71:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.track2run_logo));
                        break;
                    case 72:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.qtrack_logo));
                        break;
                    case 73:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sharpeagletracker_logo));
                        break;
                    case 74:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fleetsolution_logo));
                        break;
                    case 75:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.skycamgps_logo));
                        break;
                    case 76:
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsonrent_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsonrent_logo));
                        }
                        break;
                    case 77:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eyetrack_logo));
                        break;
                    case 78:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gandhi_resources_logo));
                        break;
                    case 79:
                        // This branch also writes the global Constants.URL_PRIVACY_POLICY, so
                        // showing this brand's logo changes the privacy-policy URL for the rest of
                        // the process. Nothing in this class ever resets it. It runs only when
                        // imgLogo is non-null and the package is the mapgen one.
                        Constants.URL_PRIVACY_POLICY = "https://policy.example/private-policy.html";
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.map_gen_drawer));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mapgen_logo));
                        }
                        break;
                    case 80:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.swifttracker_logo));
                        break;
                    case 81:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eagletrack_logo));
                        break;
                    case 82:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.xtreme_logo));
                        break;
                    case 83:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jiogps_logo));
                        break;
                    case 84:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rexoxtrak_logo));
                        break;
                    case 85:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.marvel_logo));
                        break;
                    case 86:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dtrack_logo));
                        break;
                    case 87:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.aahagps_logo));
                        break;
                    case 88:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.finder_logo));
                        break;
                    case 89:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.panacea2020_logo));
                        break;
                    case 90:
                        if (isDrawer) {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sigvts_drawer_logo));
                        } else {
                            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sigvtsngt_logo));
                        }
                        break;
                    case 91:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.panache_logo));
                        break;
                    case 92:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.integrity_logo));
                        break;
                    case 93:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.iot_logo));
                        break;
                    case 94:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shivgps_logo));
                        break;
                    case 95:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alphatrack_logo));
                        break;
                    case 96:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mapout_logo));
                        break;
                    case 97:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.hyper_drive_logo));
                        break;
                    case 98:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tcsgps_logo));
                        break;
                    case 99:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.corona_logo));
                        break;
                    case 100:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsnaviga_logo));
                        break;
                    case 101:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cellservetrack_logo));
                        break;
                    case 102:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gpsraja_logo));
                        break;
                    case 103:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.crystalgps_logo));
                        break;
                    // Index 104 (sarvamautomation) reuses the sarvam logo, the same drawable as
                    // index 27.
                    case 104:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sarvam_logo));
                        break;
                    case 105:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.uctracking_logo));
                        break;
                    case 106:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sahibgps_logo));
                        break;
                    // Covers -1 and any index without a case, so a listed or unknown package with
                    // a non-null name always gets some logo.
                    default:
                        imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.flitrack_logo));
                        break;
                }
            } catch (Exception e) {
            }
        }
        // The background step runs whether or not imgLogo was null and has its own catch. This
        // catch logs the stack trace instead of staying silent.
        try {
            // The checks run in order, and the first one that matches wins. This first test uses
            // contains, not equals, so any package whose name contains "aditi" gets the aditi
            // colour before the exact matches are tried. Every test starts with imgBackground !=
            // null, and && short-circuits. When imgBackground is null, packageName is never read,
            // so a null name causes no exception here. A null name with a non-null imgBackground
            // throws inside contains. The catch logs it, and the background keeps its previous
            // value.
            if (imgBackground != null && packageName.contains("aditi")) {
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.cAditiBackground));
            }else if(imgBackground != null && packageName.equals("com.taltator.allsemi.vts")){
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.callsemiBackground));
            }else if(imgBackground != null && packageName.equals("com.taltator.mobitrackvts.vts")){
                imgBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.cMobilTrackBackground));
            }else if(imgBackground != null && packageName.equals("com.taltator.ectrackvts.vts")){
                // This branch uses the framework colours android.R.color.black and white instead
                // of app colours, so those colours do not follow the app's own colour resources.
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
                // setBackgroundResource replaces the whole background with a drawable, while the
                // branches above replace it with a plain colour.
                imgBackground.setBackgroundResource(R.drawable.background);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
