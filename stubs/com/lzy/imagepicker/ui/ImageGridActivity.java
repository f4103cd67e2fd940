// Stand-in for lzy ImagePicker's ImageGridActivity: a grid of the device's Pictures/DCIM images; returns the picked ones
// (in single mode with crop set, a cropped copy in the app's cache, as the library's crop screen saves it).
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageGridActivity extends Activity {

    /** Boolean extra: open the camera directly. The stand-in has no camera and shows the grid. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private final List<File> images = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    private BaseAdapter adapter;
    private Button confirm;
    private TextView empty;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(17);
        title.setPadding(30, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirm = new Button(this);
        confirm.setOnClickListener(v -> finishWithResult());
        bar.addView(confirm);
        root.addView(bar);

        empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(0, 60, 0, 60);
        empty.setVisibility(View.GONE);
        root.addView(empty);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();

        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        loadImages();
    }

    private void loadImages() {
        images.clear();
        // Only files under the public Pictures and DCIM folders are listed, found by walking the
        // file system, unlike the library, which queries MediaStore for every image on the device;
        // images kept elsewhere never appear.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // newest first
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                collect(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                images.add(f);
            }
        }
    }

    private void toggle(File file) {
        ImagePicker picker = ImagePicker.getInstance();
        int limit = Math.max(1, picker.getSelectLimit());
        if (selected.remove(file)) {
            // tapping a selected image deselects it
        } else if (!picker.isMultiMode() || limit == 1) {
            selected.clear();
            selected.add(file);
        } else if (selected.size() < limit) {
            selected.add(file);
        } else {
            Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        ImagePicker picker = ImagePicker.getInstance();
        int limit = picker.isMultiMode() ? Math.max(1, picker.getSelectLimit()) : 1;
        confirm.setText("完成(" + selected.size() + "/" + limit + ")");
        confirm.setEnabled(!selected.isEmpty());
    }

    private void finishWithResult() {
        ImagePicker picker = ImagePicker.getInstance();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : selected) {
            ImageItem item = new ImageItem();
            item.path = picker.isCrop() && !picker.isMultiMode() ? crop(f) : f.getAbsolutePath();
            items.add(item);
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * The centred square under the crop frame, scaled to the output size and saved in the app's cache
     * (ImagePicker/cropTemp); a circle frame keeps only the circle (PNG) unless saved as a rectangle (JPEG).
     */
    private String crop(File file) {
        ImagePicker picker = ImagePicker.getInstance();
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
        // The square is always taken from the image centre, unlike the library, whose crop screen
        // lets the user move and zoom the image under the frame before saving.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createScaledBitmap(Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side), picker.getOutPutX(), picker.getOutPutY(), true);
        boolean circle = picker.getStyle() == CropImageView.Style.CIRCLE && !picker.isSaveRectangle();
        if (circle) {
            Bitmap round = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(out, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(round).drawOval(new RectF(0, 0, out.getWidth(), out.getHeight()), paint);
            out = round;
        }
        File dir = new File(getCacheDir(), "ImagePicker/cropTemp");
        dir.mkdirs();
        File saved = new File(dir, "IMG_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg"));
        try (FileOutputStream stream = new FileOutputStream(saved)) {
            out.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return saved.getAbsolutePath();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = (ImageView) convertView;
            if (iv == null) {
                iv = new ImageView(ImageGridActivity.this);
                iv.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            File file = images.get(position);
            boolean on = selected.contains(file);
            // a selected image gets a blue frame and is dimmed a little
            iv.setPadding(on ? 8 : 2, on ? 8 : 2, on ? 8 : 2, on ? 8 : 2);
            iv.setBackgroundColor(on ? Color.parseColor("#2196F3") : Color.WHITE);
            iv.setAlpha(on ? 0.7f : 1f);
            ImageLoader loader = ImagePicker.getInstance().getImageLoader();
            if (loader != null) {
                loader.displayImage(ImageGridActivity.this, file.getAbsolutePath(), iv, cellSize, cellSize);
            }
            return iv;
        }
    }
}
