/*
 * Looks up the device's OAID advertising identifier by picking one vendor-specific source from
 * Build.MANUFACTURER, Build.BRAND or Build.PRODUCT and querying only that source. getOaid is the
 * public entry point. It rejects the main thread, then walks an if/else chain in which the first
 * matching vendor test wins, and returns that branch's result. Sources include bound system
 * services reached through local-or-proxy binder interfaces, content providers, Settings keys and
 * reflective calls into system classes. Failures inside most lookups are caught and discarded, so
 * a failed lookup yields null. The private predicates and getProperty feed the vendor tests, and
 * the Huawei, OPPO and PRIZE paths also rely on HuaweiOaidHelper and OppoOaidHelper.
 */
package com.netease.mobsec.sdk.oaid;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 根据厂商获取OAID，需要在子线程调用<br>
 */
public class OaidHelper {

    /**
     * Both flags are evaluated once, when the class loads. isQ gates Android 10 and later, and isP
     * gates Android 9 and later. Most branches below require isQ, while the vivo and Xiaomi
     * branches need only isP and the Huawei branch has no gate at this level.
     */
    private static final boolean isQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    private static final boolean isP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    /**
     * Returns the OAID or null. A null context returns null at once, and a call on the main thread
     * throws IllegalArgumentException, which enforces the class rule. Only the first branch whose
     * vendor test and API gate both pass is used. A HONOR device, for example, reaches the Huawei
     * branch, and if that branch finds nothing the method returns null without trying any other
     * vendor's source.
     */
    public static String getOaid(final Context context) {
        if (context == null) {
            return null;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("can not run in main thread");
        }

        String adid = null;
        // Upper-casing lets the equals checks below match however the vendor capitalizes its name,
        // so "Xiaomi" becomes "XIAOMI".
        String manufacturer = Build.MANUFACTURER.toUpperCase();

        //华硕
        if ("ASUS".equals(manufacturer) && isQ) {
            ServiceConnection connection = null;
            try {
                // getPackageInfo throws NameNotFoundException when the ASUS supplementary DID
                // package is absent. The catch below turns that into a null result without
                // attempting a bind.
                context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);

                Intent intent = new Intent();
                intent.setAction("com.asus.msa.action.ACCESS_DID");
                ComponentName componentName = new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
                intent.setComponent(componentName);
                connection = new BinderServiceConnection();
                boolean b = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (b) {
                    AsusDidInterface asus;
                    // The binder is read from the connection right after bindService reports
                    // success, so this branch depends on the connection holding it at that point.
                    // A null binder makes the next call throw, and the branch then returns null.
                    IBinder iBinder = ((BinderServiceConnection) connection).getBinder();
                    // queryLocalInterface returns an implementation only when the service lives in
                    // this process. Otherwise Stub.Proxy wraps the raw binder, so getOaid becomes
                    // a cross-process transaction.
                    IInterface iInterface = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    if (iInterface != null && iInterface instanceof AsusDidInterface) {
                        asus = (AsusDidInterface) iInterface;
                    } else {
                        asus = new AsusDidInterface.Stub.Proxy(iBinder);
                    }
                    adid = asus.getOaid();
                } else {
                    // 绑定失败时不解绑
                    connection = null;
                }
            } catch (Exception e) {

            } finally {
                // Unbinding in finally releases the service whether getOaid succeeded or threw.
                // Any exception raised while unbinding is ignored, so it cannot replace the
                // result.
                try {
                    if (connection != null) {
                        context.unbindService(connection);
                    }
                } catch (Exception ignored) {
                }

            }
            return adid;
            //华为
        } else if (isHuawei()) {
            // The fast path reads two Settings.Global keys directly. record stays null when either
            // key is missing or empty, or when the device is below Android N. In that case the
            // HuaweiOaidHelper.getRecord lookup is used instead.
            HuaweiOaidHelper.HuaweiOaidRecord record = null;

            ThreadPoolExecutor executor = HuaweiOaidHelper.executor;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String pps_oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
                    String pps_track_limit = Settings.Global.getString(context.getContentResolver(), "pps_track_limit");
                    if (!TextUtils.isEmpty(pps_oaid) && !TextUtils.isEmpty(pps_track_limit)) {
                        // The HuaweiTrackTask goes to the shared HuaweiOaidHelper executor and
                        // runs separately. This method does not wait for it and returns the
                        // settings value straight away.
                        executor.execute(new HuaweiTrackTask(context));
                        // parseBoolean yields true only for the text "true" in any letter case, so
                        // a value such as "1" becomes false. Only the record's oaid field is used
                        // by this method.
                        record = new HuaweiOaidHelper.HuaweiOaidRecord(pps_oaid, Boolean.parseBoolean(pps_track_limit));
                    }
                }
            } catch (Throwable e) {
                //ignore
            }

            if (record == null) {
                // This line is reached when the settings path produced nothing or threw. It sits
                // outside any try block, so whatever getRecord throws reaches the caller.
                record = HuaweiOaidHelper.getRecord(context);
            }

            if (record != null) {
                adid = record.oaid;
            }
            return adid;
            //联想
        } else if (isLenovo() && isQ) {
            // This branch uses the same bind, query and unbind pattern as the ASUS branch, against
            // the ZUI device-id service. It runs for LENOVO or MOTOLORA manufacturers and for the
            // ZUK brand.
            ServiceConnection connection = null;
            try {
                context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0);
                Intent intent = new Intent();
                intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                connection = new BinderServiceConnection();
                boolean b = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (b) {
                    LenovoDeviceIdInterface lenovo = null;
                    IBinder iBinder = ((BinderServiceConnection) connection).getBinder();
                    IInterface iInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                    if (iInterface != null && iInterface instanceof LenovoDeviceIdInterface) {
                        lenovo = (LenovoDeviceIdInterface) iInterface;
                    } else {
                        lenovo = new LenovoDeviceIdInterface.Stub.Proxy(iBinder);
                    }
                    adid = lenovo.getOaid();
                } else {
                    // Clearing the connection after a refused bind keeps the finally block from
                    // unbinding a service that was never bound.
                    connection = null;
                }
            } catch (Exception ignored) {

            } finally {
                try {
                    if (connection != null) {
                        context.unbindService(connection);
                    }
                } catch (Exception ignored) {
                }

            }
            return adid;
            //魅族
        } else if ("MEIZU".equals(manufacturer) && isQ) {
            try {
                // The package check only gates the provider query. If the openid package is
                // missing, the exception skips the query and null is returned.
                context.getPackageManager().getPackageInfo("com.meizu.flyme.openidsdk", 0);
                Cursor cursor = null;
                try {
                    Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                    // The provider gets "oaid" as its only selection argument, with no selection
                    // string, and the answer is read from the "value" column of the first row.
                    cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("value");
                        String result = null;
                        if (columnIndex > 0) {
                            result = cursor.getString(columnIndex);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // An empty string from the provider counts as no answer and leaves adid
                        // null.
                        if (!TextUtils.isEmpty(result)) {
                            adid = result;
                        }
                    }
                } catch (Throwable e) {
                    //ignore
                }
            } catch (Exception e) {

            }

            return adid;

            //中兴
        } else if ("NUBIA".equals(manufacturer) && isQ) {
            try {
                Bundle bundle = null;
                final Uri uri = Uri.parse("content://cn.nubia.identity/identity");
                // Above API 17 a ContentProviderClient is acquired and released after the call,
                // with close on Android N and later and release on earlier versions. If no
                // provider matches the uri, client is null, and the resulting exception ends the
                // branch with null.
                if (Build.VERSION.SDK_INT > 17) {
                    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                    bundle = client.call("getOAID", null, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                } else {
                    bundle = context.getContentResolver().call(uri, "getOAID", null, null);
                }

                // A null Bundle is turned into an IOException so that it takes the same catch path
                // as other failures.
                if (bundle == null) {
                    throw new IOException("get oaid failed");
                }
                // Only a "code" of 0 counts as success. A missing code defaults to -1 and leaves
                // adid null.
                if (bundle.getInt("code", -1) == 0) {
                    adid = bundle.getString("id");
                }
            } catch (Exception ignored) {

            }

            return adid;
            //OPPO
        } else if (isOppo() && isQ) {
            // Locking on the OppoOaidHelper class object makes concurrent OPPO lookups run one at
            // a time through the version check, bind and unbind below.
            synchronized (OppoOaidHelper.class) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    return null;
                }
                // The OpenID package must exist and report a positive version: getLongVersionCode
                // on Android P and later, and the older versionCode field otherwise. A missing
                // package throws, counts as unsupported and returns null before any bind.
                boolean isVersionFine = false;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        isVersionFine = packageInfo != null && packageInfo.getLongVersionCode() >= 1;
                    } else {
                        isVersionFine = packageInfo != null && packageInfo.versionCode > 0;
                    }
                } catch (Exception e) {
                    isVersionFine = false;
                }
                if (!isVersionFine) {
                    return null;
                }
                ServiceConnection serviceConnection = null;
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                    intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                    serviceConnection = new BinderServiceConnection();
                    boolean b = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    if (b) {
                        OppoOpenIdInterface oppo = null;
                        IBinder iBinder = ((BinderServiceConnection) serviceConnection).getBinder();
                        IInterface iInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                        if (iInterface != null && iInterface instanceof OppoOpenIdInterface) {
                            oppo = (OppoOpenIdInterface) iInterface;
                        } else {
                            oppo = new OppoOpenIdInterface.Stub.Proxy(iBinder);
                        }

                        // The inner catch keeps a failing getID call from the outer catch. Either
                        // way, the finally block below still unbinds.
                        try {
                            if (oppo != null) {
                                String packageName = context.getPackageName();
                                // The OpenID service is asked for the "OUID" identifier. It
                                // receives this app's package name and a signature string from
                                // OppoOaidHelper.getSignature, and an empty reply leaves adid
                                // null.
                                String signature = OppoOaidHelper.getSignature(context, packageName);
                                String id = oppo.getID(packageName, signature, "OUID");
                                if (!TextUtils.isEmpty(id)) {
                                    adid = id;
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        serviceConnection = null;
                    }
                } catch (Exception ignored) {

                } finally {
                    try {
                        if (serviceConnection != null) {
                            context.unbindService(serviceConnection);
                        }
                    } catch (Exception e) {
                    }

                }
            }
            return adid;

            //三星
        } else if ("SAMSUNG".equals(manufacturer) && isQ) {
            // Samsung's device-id service follows the same bind, query and unbind pattern. A
            // missing package or a refused bind yields null.
            ServiceConnection serviceConnection = null;
            try {
                context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
                Intent intent = new Intent();
                intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                serviceConnection = new BinderServiceConnection();
                boolean b = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (b) {
                    SamsungDeviceIdInterface samsung = null;
                    IBinder iBinder = ((BinderServiceConnection) serviceConnection).getBinder();
                    IInterface iInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    if (iInterface != null && iInterface instanceof SamsungDeviceIdInterface) {
                        samsung = (SamsungDeviceIdInterface) iInterface;
                    } else {
                        samsung = new SamsungDeviceIdInterface.Stub.Proxy(iBinder);
                    }
                    adid = samsung.getOaid();
                } else {
                    serviceConnection = null;
                }
            } catch (Exception ignored) {

            } finally {
                try {
                    if (serviceConnection != null) {
                        context.unbindService(serviceConnection);
                    }
                } catch (Exception e) {
                }

            }

            return adid;
            //vivo
        } else if ("VIVO".equals(manufacturer) && isP) {
            // The default is "0", so when the SystemProperties reflection fails the device counts
            // as unsupported and the provider is never queried.
            String isSupported = "0";
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("get", String.class, String.class);
                // SystemProperties.get is static, so invoke ignores the Class object passed as the
                // receiver.
                isSupported = (String) method.invoke(clazz, "persist.sys.identifierid.supported", "0");
            } catch (Exception e) {
            }

            if ("1".equals(isSupported)) {
                Cursor cursor = null;
                try {
                    Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                    cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String id = cursor.getString(cursor.getColumnIndex("value"));
                        cursor.close();
                        // Only a non-empty id replaces the null default. The cursor is closed only
                        // on this path, after its first row has been read.
                        if (id != null && id.length() > 0) {
                            adid = id;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            return adid;
            //小米
        } else if (isXiaomi() && isP) {
            // 小米、黑鲨、红米
            try {
                // This reflects into com.android.id.impl.IdProviderImpl, builds it with its
                // no-argument constructor and calls getOAID(Context). Where the class does not
                // exist, Class.forName throws and null is returned. It applies to XIAOMI,
                // BLACKSHARK and REDMI manufacturers and the MEITU brand, on Android P and later.
                Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
                Object devIdHelper = clazz.newInstance();
                Method getDIDS = clazz.getMethod("getOAID", Context.class);
                adid = (String) getDIDS.invoke(devIdHelper, context);

            } catch (Exception ignored) {
            }

            return adid;
            //中兴ZTE
        } else if ("ZTE".equals(manufacturer) && isQ) {
            String zteOaid = null;
            try {
                // The first source is ZteDeviceIdentifyManager. It is built through its Context
                // constructor with access checks turned off, and the same Context is passed to its
                // getOAID method.
                Class<?> clazz = Class.forName("android.app.ZteDeviceIdentifyManager");
                Constructor<?> constructor = clazz.getDeclaredConstructor(new Class[]{Context.class});
                constructor.setAccessible(true);
                Method worldWidthMethod = clazz.getDeclaredMethod("getOAID", new Class[]{Context.class});
                worldWidthMethod.setAccessible(true);
                zteOaid = (String) worldWidthMethod.invoke(constructor.newInstance(new Object[]{context}), new Object[]{context});

            } catch (Exception ignored) {
            }

            // A result shorter than 32 characters is dropped and the MSA service path below is
            // tried instead. A 36-character UUID string is returned here, while null or an empty
            // string falls through.
            if (zteOaid != null && zteOaid.length() >= 32) {
                return zteOaid;
            }
            // running becomes true only when the com.mdid.msa package is installed and
            // startService returns without throwing. Only then is the bind attempted.
            boolean running = false;
            try {
                context.getPackageManager().getPackageInfo("com.mdid.msa", 0);
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
                    intent.setAction("com.bun.msa.action.start.service");
                    // The extras give MsaKlService this app's package name and a runinset flag
                    // before the separate MsaIdService is bound below.
                    intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                    intent.putExtra("com.bun.msa.param.runinset", true);
                    context.startService(intent);
                    running = true;
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }

            if (running) {
                ServiceConnection connection = null;
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                    intent.setAction("com.bun.msa.action.bindto.service");
                    intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                    connection = new BinderServiceConnection();
                    // MsaIdService is bound with this app's package name as an extra. It is then
                    // queried with the same local-or-proxy interface choice, and unbound in
                    // finally.
                    boolean b = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    if (b) {
                        MsaIdInterface msa = null;
                        IBinder iBinder = ((BinderServiceConnection) connection).getBinder();
                        IInterface iInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
                        if (iInterface != null && iInterface instanceof MsaIdInterface) {
                            msa = (MsaIdInterface) iInterface;
                        } else {
                            msa = new MsaIdInterface.Stub.Proxy(iBinder);
                        }
                        adid = msa.getOaid();
                    } else {
                        connection = null;
                    }
                } catch (Exception ignore) {

                } finally {
                    try {
                        if (connection != null) {
                            context.unbindService(connection);
                        }
                    } catch (Exception ignored) {
                    }

                }
            }

            return adid;
            //FreeMeOS
        } else if (("FERRMEOS".equals(manufacturer) || isFreeMeOS()) && isQ) {
            ServiceConnection connection = null;
            try {
                context.getPackageManager().getPackageInfo("com.android.creator", 0);

                Intent intent = new Intent("android.service.action.msa");
                intent.setPackage("com.android.creator");
                connection = new BinderServiceConnection();
                boolean b = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (b) {
                    CreatorIdsSupplierInterface idsSupplier = null;
                    IBinder iBinder = ((BinderServiceConnection) connection).getBinder();
                    IInterface iInterface = iBinder.queryLocalInterface("com.android.creator.IdsSupplier");
                    if (iInterface != null && iInterface instanceof CreatorIdsSupplierInterface) {
                        idsSupplier = (CreatorIdsSupplierInterface) iInterface;
                    } else {
                        idsSupplier = new CreatorIdsSupplierInterface.Stub.Proxy(iBinder);
                    }

                    adid = idsSupplier.getOaid();
                } else {
                    connection = null;
                }
            } catch (Exception ignored) {
            } finally {
                try {
                    if (connection != null) {
                        context.unbindService(connection);
                    }
                } catch (Exception ignored) {
                }
            }
            return adid;
            //锤子
        } else if (isSmartisan() && isQ) {
            // This branch applies to the SMARTISAN brand or the DELTAINNO manufacturer and reads
            // the value from Settings.Secure.
            String oaid = null;
            try {
                oaid = Settings.Secure.getString(context.getContentResolver(), "oaid");
                // The value is accepted only at exactly 36 characters and only when it differs
                // from the all-zero string listed. Any other value leaves adid null.
                if (!TextUtils.isEmpty(oaid) && (oaid.length() == 36) && !"00000000-0000-0000-0000-000000000000".equals(oaid)) {
                    adid = oaid;
                }
            } catch (Exception ignored) {

            }
            return adid;
            //步步高
        } else if (isBBK() && isQ) {
            String str_oaid = null;
            try {
                // The Settings.Global "oaid" value is accepted only at exactly 32 characters.
                // Anything else, including null, falls back to the "ovum_msaserver" system
                // service.
                str_oaid = Settings.Global.getString(context.getContentResolver(), "oaid");
                if (!TextUtils.isEmpty(str_oaid) && (str_oaid.length() == 32)) {
                    adid = str_oaid;
                } else {
                    // getSystemService returns null for a name the system does not provide, which
                    // leaves adid null. Otherwise getOaid is called through reflection, and its
                    // result must also be 32 characters long.
                    Object ovumMsaServer = context.getSystemService("ovum_msaserver");
                    if (ovumMsaServer != null) {
                        Method method = ovumMsaServer.getClass().getDeclaredMethod("getOaid");
                        str_oaid = (String) method.invoke(ovumMsaServer);
                        if (str_oaid != null && str_oaid.length() == 32) {
                            adid = str_oaid;
                        }
                    }
                }

            } catch (Exception ignored) {

            }
            return adid;

            //酷派
        } else if ("COOLPAD".equals(manufacturer) && isQ) {
            ServiceConnection connection = null;
            try {
                context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
                connection = new BinderServiceConnection();
                boolean b = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (b) {
                    CoolpadDeviceIdInterface coolpad = null;
                    IBinder iBinder = ((BinderServiceConnection) connection).getBinder();
                    IInterface iInterface = iBinder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
                    if (iInterface != null && iInterface instanceof CoolpadDeviceIdInterface) {
                        coolpad = (CoolpadDeviceIdInterface) iInterface;
                    } else {
                        coolpad = new CoolpadDeviceIdInterface.Stub.Proxy(iBinder);
                    }

                    // Unlike the other bound services here, Coolpad's getOaid takes this app's
                    // package name as an argument.
                    String pkgName = context.getPackageName();
                    adid = coolpad.getOaid(pkgName);
                } else {
                    connection = null;
                }
            } catch (Exception ignored) {

            } finally {
                try {
                    if (connection != null) {
                        context.unbindService(connection);
                    }
                } catch (Exception ignored) {
                }
            }
            return adid;
        } else if ("PRIZE".equals(manufacturer) && isQ) {
            // PRIZE devices are answered entirely by OppoOaidHelper.getOaid, not by a lookup in
            // this method.
            adid = OppoOaidHelper.getOaid(context);
            return adid;
        } else {
            // Devices that match no branch get null, and that includes a known vendor below its
            // API gate.
            return null;
        }
    }

    /**
     * Reads a system property by reflection on SystemProperties.get(String, String). It returns
     * null for an empty key or when reflection fails, and the default "unknown" when the property
     * has no value.
     */
    private static String getProperty(String key) {
        if (TextUtils.isEmpty(key)) return null;
        String value = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);

            if (!TextUtils.isEmpty(key)) {
                value = (String) method.invoke(clazz, key, "unknown");
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns true for HUAWEI or HONOR manufacturers, or when the brand is the Chinese name 华为,
     * which upper-casing leaves unchanged.
     */
    private static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String brand = Build.BRAND.toUpperCase();
        if ("HUAWEI".equals(manufacturer) || "HONOR".equals(manufacturer) || "华为".equals(brand)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches the XIAOMI, BLACKSHARK and REDMI manufacturers by exact upper-cased name and the
     * MEITU brand. Any of them routes a device on Android P and later to the reflective Xiaomi
     * branch.
     */
    private static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String brand = Build.BRAND.toUpperCase();
        if (("XIAOMI".equals(manufacturer)) ||
                ("BLACKSHARK".equals(manufacturer)) ||
                ("REDMI".equals(manufacturer)) ||
                ("MEITU".equals(brand))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Besides the OPPO, ONEPLUS and REALME manufacturers, any product name starting with ONEPLUS
     * also counts. For example, the product "OnePlus7Pro" upper-cases to "ONEPLUS7PRO" and
     * matches.
     */
    private static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String product = Build.PRODUCT.toUpperCase();

        if (("OPPO".equals(manufacturer)) ||
                ("ONEPLUS".equals(manufacturer)) ||
                ("REALME".equals(manufacturer)) ||
                (product.startsWith("ONEPLUS"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches EEBBK in either the manufacturer or the brand field, so a device that reports it in
     * only one of the two still counts.
     */
    private static boolean isBBK() {
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String brand = Build.BRAND.toUpperCase();
        if (("EEBBK".equals(manufacturer)) || ("EEBBK".equals(brand))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true for the LENOVO or MOTOLORA manufacturer, or for the ZUK brand, each compared
     * after upper-casing.
     */
    private static boolean isLenovo() {
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String brand = Build.BRAND.toUpperCase();
        if ("LENOVO".equals(manufacturer) || "MOTOLORA".equals(manufacturer) || "ZUK".equals(brand)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The brand is checked for SMARTISAN and the manufacturer for DELTAINNO. Matching either one
     * is enough.
     */
    private static boolean isSmartisan() {
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String brand = Build.BRAND.toUpperCase();
        if ("SMARTISAN".equals(brand) || "DELTAINNO".equals(manufacturer)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * getProperty returns "unknown" for an unset property and null on failure, and neither equals
     * FREEMEOS. So only a set label that matches case-insensitively, such as "FreeMeOS",
     * qualifies.
     */
    private static boolean isFreeMeOS() {
        String label = getProperty("ro.build.freeme.label");
        return !TextUtils.isEmpty(label) && "FREEMEOS".equalsIgnoreCase(label);
    }
}
