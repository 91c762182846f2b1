/*
 * Reads a raw BLE scan record as an iBeacon. isBeaconDevice tests four fixed bytes at offsets 5 to
 * 8. parse copies the UUID, major, minor and signal-power bytes from fixed offsets and turns them
 * into uppercase hex strings through bytesToHexString. toString and getSn read those strings, so a
 * parse call must match first.
 */
package com.talleno.propertycloud.models.bean;

/**
 * 描述：蓝牙Beacon
 */

public class BleBeaconBean {
    public String name;
    /**
     * Set only by parse: 32 hex digits for the UUID, 4 for major, 4 for minor and 2 for signal
     * power, and null before that.
     */
    public String beacon_uuid;
    public String beacon_major;
    public String beacon_minor;
    public String beacon_signal_power;


    public static boolean isBeaconDevice(byte[] scanRecord) {
        return                   //判断是否符合信标的标准
                scanRecord[5] == (byte) 0x4c &&
                scanRecord[6] == (byte) 0x00 &&
                        scanRecord[7] == (byte) 0x02 &&
                        scanRecord[8] == (byte) 0x15;
    }


    /**
     * 解析iBeacon数据
     *
     * @param scanRecord
     */
    public void parse(byte[] scanRecord) {
        // Checks offsets 7 and 8 only. On a match the record needs at least 30 bytes, because the
        // last copy reads offset 29. With no match, the fields keep their earlier values.
        if (scanRecord[7] == (byte) 0x02
                && scanRecord[8] == (byte) 0x15) {
            byte[] proximityUuidBytes = new byte[16];
            System.arraycopy(scanRecord, 9, proximityUuidBytes, 0, 16);
            byte[] majorBytes = new byte[2];
            System.arraycopy(scanRecord, 25, majorBytes, 0, 2);
            byte[] minorBytes = new byte[2];
            System.arraycopy(scanRecord, 27, minorBytes, 0, 2);
            beacon_uuid = bytesToHexString(proximityUuidBytes);
            beacon_major = bytesToHexString(majorBytes);
            beacon_minor = bytesToHexString(minorBytes);
            byte[] sp = new byte[1];
            System.arraycopy(scanRecord, 29, sp, 0, 1);
            beacon_signal_power = bytesToHexString(sp);
        }
    }

    /**
     * 字节数组转字符串
     *
     * @param b
     * @return
     */
    public String bytesToHexString(byte[] b) {
        String hexString = "0123456789ABCDEF";
        byte[] hex = hexString.getBytes();
        byte[] bytes;
        if (b == null) {
            return null;
        }
        bytes = new byte[2 * b.length];
        for (int i = 0; i < b.length; i++) {
            // The shift sign-extends negative bytes, and the mask keeps only the high nibble. For
            // 0xAB (-85), -85 >> 4 is -6 and -6 & 0x0f is 10, giving A; -85 & 0x0f is 11, giving
            // B; so the pair reads AB.
            bytes[i * 2] = hex[b[i] >> 4 & 0x0f];
            bytes[i * 2 + 1] = hex[b[i] & 0x0f];
        }
        return new String(bytes);
    }

    @Override
    public String toString() {
        if (beacon_uuid != null) {
            return "UUID：" + beacon_uuid + "\n" +
                    "Major：" + beacon_major + "\n" +
                    "Minor：" + beacon_minor + "\n" +
                    "SigPower：" + beacon_signal_power;
        }
        return "";
    }

    public String getSn() {
        // Joins major and minor into 8 hex digits. For example, "0001" + "0002" gives "00010002",
        // which parses as 65538. Values above 7FFFFFFF are parsed as long, so they stay
        // positive. A null major or minor becomes "null" and throws NumberFormatException.
        return String.valueOf(Long.parseLong(beacon_major + beacon_minor, 16));
    }
}
