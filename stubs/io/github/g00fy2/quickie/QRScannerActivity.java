package io.github.g00fy2.quickie;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands in for the quickie library's QR scanner screen (the library is not served here); the
 * callbacks only finish it.
 */
public class QRScannerActivity extends AppCompatActivity {
}
