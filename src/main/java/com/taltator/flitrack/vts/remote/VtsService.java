/*
 * Declares the calls a Retrofit client makes to a single form-encoded POST endpoint,
 * mobileservice, where the method field that each call sends first selects the operation. Calling
 * a method only builds a Call<ApiResult>, and nothing reaches the network until the caller
 * executes or enqueues it; one Call runs once. Each argument becomes a form field under the exact
 * key in its @Field annotation, and these keys differ in spelling and case from call to call.
 * Every reply is read into the shared ApiResult envelope, with call-specific rows in its DATA
 * list.
 */
package com.taltator.flitrack.vts.remote;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VtsService {

    /**
     * The boolean islicence is sent as the text true or false, and the push key, IMEI and device
     * type go in the same body as the credentials.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> doLogin(
            @Field("method") String method,
            @Field("UserName") String username,
            @Field("Password") String password,
            @Field("GCMKEY") String gcmKey,
            @Field("MobileIMEI") String mobileImei,
            @Field("devicetype") String deviceType,
            @Field("islicence") boolean isLicense);

    /**
     * The session is named only by IMEI and app name; no user id is sent.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> doLogout(
            @Field("method") String method,
            @Field("MobileIMEI") String mobileImei,
            @Field("AppName") String appName);

    /**
     * vehicleId goes out as the int's decimal text, while both dates pass through as given, so
     * callers must format them the way the server parses them.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getTravelDetailSummary(
            @Field("method") String method,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate);

    /**
     * Takes the same five fields as getTravelDetailSummary; only the method value the caller
     * passes tells the two apart.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getDailyTravelDetail(
            @Field("method") String method,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate);

    /**
     * Filters by company and group ids, both sent as strings, rather than by one vehicle, plus a
     * callFrom value that is sent as given.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getStopPageSummary(
            @Field("method") String method,
            @Field("userId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("companyId") String companyId,
            @Field("GroupId") String groupId,
            @Field("callFrom") String callFrom);

    /**
     * Same field set and int vehicleId as the travel reports.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getStopPageDetailSummary(
            @Field("method") String method,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate);

    /**
     * The vehicleIds argument is sent as one string under the singular key vehicleId.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getAlertsData(
            @Field("method") String method,
            @Field("userId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("vehicleId") String vehicleIds);

    /**
     * Uses the snake_case keys user_id, company_id and group_id, while getGroup and getCompany
     * send camelCase userId and companyId for similar values.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getAllVehicle(
            @Field("method") String method,
            @Field("user_id") String userId,
            @Field("company_id") String companyId,
            @Field("group_id") String groupId);

    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getVehicleListByUserId(
            @Field("method") String method,
            @Field("userId") String userId);

    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getGroup(
            @Field("method") String method,
            @Field("userId") String userId,
            @Field("companyId") String companyId);

    /**
     * Sends the user id and the user name together with both the old and the new password in one
     * form body.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> changePassword(
            @Field("method") String method,
            @Field("user_id") String userId,
            @Field("user_name") String userName,
            @Field("old_password") String oldPassword,
            @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getCompany(
            @Field("method") String method,
            @Field("userId") String userId,
            @Field("reseller_id") String resellerId);

    /**
     * reseller_id is an int here but a String in getCompany under the same key.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getVTSTheme(
            @Field("method") String method,
            @Field("reseller_id") int resellerId);

    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getLiveTrackingData(
            @Field("method") String method,
            @Field("UserId") String userId,
            @Field("company") String company,
            @Field("group") String group,
            @Field("vehicle") String vehicle);

    /**
     * The user key is all lower case here, userid, unlike the UserId used by getLiveTrackingData.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getToolTipData(
            @Field("method") String method,
            @Field("userid") String userId,
            @Field("vehicleId") String vehicleId,
            @Field("AppName") String appName);

    /**
     * Same inputs as the travel reports, but the user key is capitalised as UserId.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getPlayBackData(
            @Field("method") String method,
            @Field("UserId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate);

    /**
     * Asks by device IMEI alone, under imeiNo.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getCommand(
            @Field("method") String method,
            @Field("imeiNo") String imeiNo);

    /**
     * company_id is an int, so it is always sent; an id of zero goes out as 0.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getLocation(
            @Field("method") String method,
            @Field("company_id") int companyId);

    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getPortList(
            @Field("method") String method,
            @Field("userid") String UserId);

    /**
     * Stores one setting per call as a free-text field name and value pair.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> addMobileSetting(
            @Field("method") String method,
            @Field("userid") String userId,
            @Field("field") String field,
            @Field("value") String value);

    /**
     * temperature is sent as the text true or false, next to a status string that is sent as
     * given.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getDashboardData(
            @Field("method") String method,
            @Field("UserId") String UserId,
            @Field("status") String status,
            @Field("temperature") boolean temperature);

    /**
     * The apiKey argument is sent under the key activationkey; no user is named.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getToConnectStatus(
            @Field("method") String method,
            @Field("activationkey") String apiKey);

    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getGpsDeviceData(
            @Field("method") String method,
            @Field("user_id") String UserId);

    /**
     * Fetches device, reseller, device model and vehicle model lists in one reply; reseller_id is
     * an int.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getGpsDeviceResellerDeviceModelVehicleModel(
            @Field("method") String method,
            @Field("user_id") String userId,
            @Field("reseller_id") int resellerId);

    /**
     * Same date pair as the reports, keyed only by UserId with no vehicle.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getRFIDData(
            @Field("method") String method,
            @Field("UserId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate);

    /**
     * Sends twenty form fields in one request. Every int id always appears in the body, even when
     * it is zero, while a null String field is left out. Port data is one string passed as is
     * under portdata.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> setAddDeviceData(
            @Field("method") String method,
            @Field("resellerId") int resellerId,
            @Field("companyId") int cmpanyId,
            @Field("companyName") String cName,
            @Field("branchId") int branchId,
            @Field("branchName") String branchName,
            @Field("UserId") int userId,
            @Field("LoginId") String loginId,
            @Field("Pwd") String pwd,
            @Field("MobileNumber") String mobileNumber,
            @Field("ThemeId") int themeId,
            @Field("UserGroupId") int userGroupId,
            @Field("VehicleNumber") String vehicleNumber,
            @Field("VehicleModelId") int vehicleModelId,
            @Field("SimNumber") String simNumber,
            @Field("ImeiNo") String imeiNo,
            @Field("DeviceModelId") int deviceModelId,
            @Field("UserName") String userName,
            @Field("ExpiryDate") String expiryDate,
            @Field("portdata") String portData);

    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getGeoFence(
            @Field("method") String method,
            @Field("UserId") String userId);

    /**
     * All three ids are ints, so none can be omitted; passing zero still sends 0.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getUsers(
            @Field("method") String method,
            @Field("reseller_id") int resellerId,
            @Field("company_id") int cmpanyId,
            @Field("branch_id") int branchId);


    /**
     * Mixes a String userId with int reseller and project ids.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getUserGroups(
            @Field("method") String method,
            @Field("userId") String userId,
            @Field("resellerId") int resellerId,
            @Field("projectId") int projectId);

    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getGPSDeviceModel(
            @Field("method") String method,
            @Field("reseller_id") int resellerId);

    /**
     * Only resellerId is an int here; every other id is a String. Port data uses the key
     * port_data, unlike portdata in setAddDeviceData.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> editGPSDevice(
            @Field("method") String method,
            @Field("resellerId") int resellerId,
            @Field("userId") String userId,
            @Field("gpsDeviceId") String gpsDeviceId,
            @Field("companyId") String companyId,
            @Field("locationId") String locationId,
            @Field("deviceName") String deviceName,
            @Field("simNumber") String simNumber,
            @Field("imeiNo") String imeiNo,
            @Field("deviceModelId") String deviceModelId,
            @Field("vehicleId") String vehicleId,
            @Field("userName") String userName,
            @Field("port_data") String portData);

    /**
     * The device model id is sent as a String under device_model_id, though setAddDeviceData sends
     * it as an int under DeviceModelId.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<ApiResult> getPortSpecification(
            @Field("method") String method,
            @Field("device_model_id") String deviceModelId);
}
