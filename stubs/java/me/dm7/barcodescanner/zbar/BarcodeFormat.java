// Stand-in for barcodescanner-zbar's BarcodeFormat (the served zbar AAR cannot load on a JVM: its
// class initialiser loads Android-only native libraries). Only QR codes are read here.
package me.dm7.barcodescanner.zbar;

public class BarcodeFormat {
    public static final BarcodeFormat QRCODE = new BarcodeFormat(64, "QRCODE");

    private final int id;
    private final String name;

    public BarcodeFormat(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
