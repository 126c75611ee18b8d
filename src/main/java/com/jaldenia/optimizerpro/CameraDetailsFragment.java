/*
 * Builds a text list of the device's cameras when the fragment's view is created. For each camera
 * index it reads the facing from CameraInfo, briefly opens the camera to read its supported
 * picture sizes and keeps the largest area. Cameras that fail are skipped, and the text view is
 * overwritten only when at least one line was built.
 */
package com.jaldenia.optimizerpro;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists each camera of the device, front or back, with its largest picture size in megapixels.
 */
public class CameraDetailsFragment extends Fragment {
    private TextView cameraListText;

    public CameraDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cameraView = inflater.inflate(R.layout.fragment_tab_camera, container, false);
        cameraListText = (TextView) cameraView.findViewById(R.id.textCameraList);
        StringBuilder list = new StringBuilder();
        // One line per camera, e.g. "Camera 0: Back, 12.0 MP". A camera that cannot be opened
        // (in use, or no permission) is logged and left out.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                Camera camera = Camera.open(i);
                // Area in pixels, kept as a long with a long multiply; for example, 4000 x 3000
                // gives 12000000, which prints as 12.0 MP.
                long largest = 0;
                try {
                    for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
                        largest = Math.max(largest, (long) size.width * size.height);
                    }
                } finally {
                    // The release in finally frees the camera even when reading its parameters
                    // throws, so the next pass or another app can open it.
                    camera.release();
                }
                list.append("Camera ").append(i).append(": ")
                        .append(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "Front" : "Back")
                        .append(String.format(", %.1f MP", largest / 1000000f)).append("\n");
            } catch (RuntimeException e) {
                Log.e("exception", e + "");
            }
        }
        // With no camera listed, the layout's "No camera found" stays.
        if (list.length() > 0) {
            // trim drops the newline left after the last line.
            cameraListText.setText(list.toString().trim());
        }
        return cameraView;
    }
}
