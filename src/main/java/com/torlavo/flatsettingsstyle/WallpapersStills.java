/*
 * Lets the user pick one of nine bundled still images and make it the device wallpaper. onCreate
 * inflates the layout, sets the header texts and applies fonts through loadSavedPreferences. It
 * then gives each thumbnail a click listener that reuses one AlertDialog.Builder: every tap
 * rewrites the builder's title, message, buttons and cancel listener, then shows a new dialog.
 * That dialog's OK button streams an image from the app's assets into WallpaperManager and shows a
 * toast. Besides the captured manager and builder, the field ims is the state the listeners share.
 * The hardware back key and the on-screen back control both start WallpapersChoose, finish this
 * screen and play the same slide-right animation.
 */
package com.torlavo.flatsettingsstyle;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlavo.flatsettingsstyle.view.SetTypeface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Everything this screen shows comes from activity_wallpapers_stills, so each findViewById below
 * expects its id to be present in that layout.
 */
public class WallpapersStills extends ActionBarActivity {

    /**
     * Written only inside the positive-button listeners. Each OK press opens a stream and closes
     * it once the wallpaper is set.
     */
    InputStream ims;
    /**
     * Label of the on-screen back control; onCreate sets its text once and nothing here changes it
     * afterwards.
     */
    TextView mNavigationBackButtonText;
    /**
     * Header title view; onCreate sets its text, and loadSavedPreferences looks it up again by the
     * same id, R.id.title, to give it the bold face, so both assignments refer to the same view.
     */
    TextView mTitleText;

    /**
     * The order of steps matters: the layout is inflated first because every later step looks
     * views up in it, and fonts are applied before the listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById; before the content view exists the lookups return
        // null and the setText calls below would throw.
        setContentView(R.layout.activity_wallpapers_stills);

        // Set content загаловка и кнопки назад
        mNavigationBackButtonText = (TextView) findViewById(R.id.navigation_back_text);
        // The back label uses the wallpapers_choose string, which names the screen that both back
        // actions return to.
        mNavigationBackButtonText.setText(R.string.wallpapers_choose);

        mTitleText = (TextView) findViewById(R.id.title);
        // Only the text is set here; the bold typeface for this view is applied later in
        // loadSavedPreferences.
        mTitleText.setText(R.string.wallpapers);

        // Runs after setContentView because it searches the inflated tree for
        // R.id.wallpapers_stills and R.id.title; it does not depend on the listeners attached
        // below.
        loadSavedPreferences();

        // Получаем ImageView с картинкой обоев
        ImageView wall1 = (ImageView) findViewById(R.id.apple_wall_1);
        // The thumbnails are looked up one by one; apple_wall_N is paired by hand with the asset
        // wallpapers/wpN in the listener attached to it below, so adding a tile means adding both
        // a lookup and a listener.
        ImageView wall2 = (ImageView) findViewById(R.id.apple_wall_2);
        ImageView wall3 = (ImageView) findViewById(R.id.apple_wall_3);
        ImageView wall4 = (ImageView) findViewById(R.id.apple_wall_4);
        ImageView wall5 = (ImageView) findViewById(R.id.apple_wall_5);
        ImageView wall6 = (ImageView) findViewById(R.id.apple_wall_6);
        ImageView wall7 = (ImageView) findViewById(R.id.apple_wall_7);
        ImageView wall8 = (ImageView) findViewById(R.id.apple_wall_8);
        ImageView wall9 = (ImageView) findViewById(R.id.apple_wall_9);

        // Получаем менеджер обоев
        final WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());

        // Устанавливаем диалоговое окно для смены обоев
        final AlertDialog.Builder setWallpaperDialog = new AlertDialog.Builder(this);

        // All nine listeners share the single final builder created above, and a builder keeps
        // whatever was last set on it. Each click therefore sets the title, message, both buttons
        // and the cancel listener again before show(). show() builds a fresh dialog from those
        // settings, so the OK button of the dialog just shown belongs to the tile that was tapped
        // and not to an earlier one.
        wall1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Устанавливаем заголовок
                setWallpaperDialog.setTitle(getString(R.string.set_wp_dialog_title));
                // Сообщение для диалога
                setWallpaperDialog.setMessage(getString(R.string.set_wp_dialog_msg));
                // Добавляем кнопки
                setWallpaperDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    // Runs only when the user confirms; the asset is opened here rather than at
                    // tap time, so cancelling the dialog opens no stream at all.
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Asset paths are relative to the app's assets folder and matched
                            // exactly; wallpapers/wp1.png has to exist under that name or open
                            // throws IOException.
                            ims=getAssets().open("wallpapers/wp1.png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // setStream reads the image data from the stream and makes it the
                            // system wallpaper; the stream is closed right after it returns, so a
                            // successful confirmation leaves no asset stream open.
                            wpm.setStream(ims);
                            ims.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The toast uses WallpapersStills.this as its context because inside the
                        // anonymous listener a bare this would refer to the listener, not the
                        // activity.
                        Toast.makeText(WallpapersStills.this, getString(R.string.wp_image_changed), Toast.LENGTH_SHORT).show();
                    }
                });
                // The Cancel button only closes the dialog; no stream is opened and the wallpaper
                // stays as it was.
                setWallpaperDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Если кликнули мимо диалогового окна
                setWallpaperDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Called when the dialog is cancelled by the back key or, where the dialog
                    // allows it, by a touch outside it; like Cancel, this path changes nothing.
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                // Показываем диалоговое окно
                setWallpaperDialog.show();
            }
        });
        // Same flow as the first tile; the only difference is that OK opens wallpapers/wp2.png.
        wall2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Устанавливаем заголовок
                setWallpaperDialog.setTitle(getString(R.string.set_wp_dialog_title));
                // Сообщение для диалога
                setWallpaperDialog.setMessage(getString(R.string.set_wp_dialog_msg));
                // Добавляем кнопки
                setWallpaperDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Second tile's image; the path must match the asset name exactly,
                            // including the .png extension.
                            ims=getAssets().open("wallpapers/wp2.png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            wpm.setStream(ims);
                            ims.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(WallpapersStills.this, getString(R.string.wp_image_changed), Toast.LENGTH_SHORT).show();
                    }
                });
                setWallpaperDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Если кликнули мимо диалогового окна
                setWallpaperDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                // Показываем диалоговое окно
                setWallpaperDialog.show();
            }
        });
        // Same flow as the first tile, with wallpapers/wp3.png as the image set on OK.
        wall3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Устанавливаем заголовок
                setWallpaperDialog.setTitle(getString(R.string.set_wp_dialog_title));
                // Сообщение для диалога
                setWallpaperDialog.setMessage(getString(R.string.set_wp_dialog_msg));
                // Добавляем кнопки
                setWallpaperDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            ims=getAssets().open("wallpapers/wp3.png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // The stream handed to the manager here is the one just assigned to
                            // the shared field ims by the line above, so the two steps must stay
                            // in this order.
                            wpm.setStream(ims);
                            ims.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(WallpapersStills.this, getString(R.string.wp_image_changed), Toast.LENGTH_SHORT).show();
                    }
                });
                setWallpaperDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Если кликнули мимо диалогового окна
                setWallpaperDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                // Показываем диалоговое окно
                setWallpaperDialog.show();
            }
        });
        // Same flow as the first tile, with wallpapers/wp4.png as the image set on OK.
        wall4.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Устанавливаем заголовок
                setWallpaperDialog.setTitle(getString(R.string.set_wp_dialog_title));
                // Сообщение для диалога
                setWallpaperDialog.setMessage(getString(R.string.set_wp_dialog_msg));
                // Добавляем кнопки
                setWallpaperDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            ims=getAssets().open("wallpapers/wp4.png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            wpm.setStream(ims);
                            ims.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(WallpapersStills.this, getString(R.string.wp_image_changed), Toast.LENGTH_SHORT).show();
                    }
                });
                setWallpaperDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Если кликнули мимо диалогового окна
                setWallpaperDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                // Показываем диалоговое окно
                setWallpaperDialog.show();
            }
        });
        // Same flow as the first tile, with wallpapers/wp5.png as the image set on OK.
        wall5.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Устанавливаем заголовок
                setWallpaperDialog.setTitle(getString(R.string.set_wp_dialog_title));
                // Сообщение для диалога
                setWallpaperDialog.setMessage(getString(R.string.set_wp_dialog_msg));
                // Добавляем кнопки
                setWallpaperDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            ims=getAssets().open("wallpapers/wp5.png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            wpm.setStream(ims);
                            ims.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(WallpapersStills.this, getString(R.string.wp_image_changed), Toast.LENGTH_SHORT).show();
                    }
                });
                setWallpaperDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Если кликнули мимо диалогового окна
                setWallpaperDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                // Показываем диалоговое окно
                setWallpaperDialog.show();
            }
        });
        // Same flow as the first tile, with wallpapers/wp6.png as the image set on OK.
        wall6.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Устанавливаем заголовок
                setWallpaperDialog.setTitle(getString(R.string.set_wp_dialog_title));
                // Сообщение для диалога
                setWallpaperDialog.setMessage(getString(R.string.set_wp_dialog_msg));
                // Добавляем кнопки
                setWallpaperDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            ims=getAssets().open("wallpapers/wp6.png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            wpm.setStream(ims);
                            ims.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(WallpapersStills.this, getString(R.string.wp_image_changed), Toast.LENGTH_SHORT).show();
                    }
                });
                setWallpaperDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Если кликнули мимо диалогового окна
                setWallpaperDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                // Показываем диалоговое окно
                setWallpaperDialog.show();
            }
        });
        // Same flow as the first tile, with the seventh image set on OK.
        wall7.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Устанавливаем заголовок
                setWallpaperDialog.setTitle(getString(R.string.set_wp_dialog_title));
                // Сообщение для диалога
                setWallpaperDialog.setMessage(getString(R.string.set_wp_dialog_msg));
                // Добавляем кнопки
                setWallpaperDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // wp7 and wp8 are JPEG files while the other seven are PNG; asset
                            // lookup does no extension matching, so the .jpg here has to match the
                            // file's real name.
                            ims=getAssets().open("wallpapers/wp7.jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            wpm.setStream(ims);
                            ims.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(WallpapersStills.this, getString(R.string.wp_image_changed), Toast.LENGTH_SHORT).show();
                    }
                });
                setWallpaperDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Если кликнули мимо диалогового окна
                setWallpaperDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                // Показываем диалоговое окно
                setWallpaperDialog.show();
            }
        });
        // Same flow as the first tile, with the eighth image set on OK.
        wall8.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Устанавливаем заголовок
                setWallpaperDialog.setTitle(getString(R.string.set_wp_dialog_title));
                // Сообщение для диалога
                setWallpaperDialog.setMessage(getString(R.string.set_wp_dialog_msg));
                // Добавляем кнопки
                setWallpaperDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Second of the two JPEG assets; renaming or converting the file means
                            // changing this extension too.
                            ims=getAssets().open("wallpapers/wp8.jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            wpm.setStream(ims);
                            ims.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(WallpapersStills.this, getString(R.string.wp_image_changed), Toast.LENGTH_SHORT).show();
                    }
                });
                setWallpaperDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Если кликнули мимо диалогового окна
                setWallpaperDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                // Показываем диалоговое окно
                setWallpaperDialog.show();
            }
        });
        // Last tile, same flow as the first, with wallpapers/wp9.png as the image set on OK.
        wall9.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Устанавливаем заголовок
                setWallpaperDialog.setTitle(getString(R.string.set_wp_dialog_title));
                // Сообщение для диалога
                setWallpaperDialog.setMessage(getString(R.string.set_wp_dialog_msg));
                // Добавляем кнопки
                setWallpaperDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            ims=getAssets().open("wallpapers/wp9.png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            wpm.setStream(ims);
                            ims.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(WallpapersStills.this, getString(R.string.wp_image_changed), Toast.LENGTH_SHORT).show();
                    }
                });
                setWallpaperDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Если кликнули мимо диалогового окна
                setWallpaperDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                // Показываем диалоговое окно
                setWallpaperDialog.show();
            }
        });

    }

    // Шрифты заголовка и основного текста
    private void loadSavedPreferences(){
        // Шрифт из настроек
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // FONT_STYLE holds the asset path of the body font; when the key has never been written,
        // fonts/Normal.ttf is used, so createFromAsset receives a path even on first launch.
        // Whatever value is stored must name a font file that exists in assets.
        String savedFont = sharedPreferences.getString("FONT_STYLE", "fonts/Normal.ttf");

        // Получаем Typeface основного шрифта.
        Typeface mTypefaceNormal = Typeface.createFromAsset(getAssets(), savedFont);

        // Пременяем основной шрифт ко всем View в ViewGroup
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.wallpapers_stills);
        // SetTypeface receives the root view with id wallpapers_stills and the body face; the cast
        // above expects that root to be a LinearLayout and throws ClassCastException otherwise.
        SetTypeface.setTypeface(viewGroup, mTypefaceNormal);

        // Получаем Typeface шрифта для заголовка.
        Typeface mTypefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Bold.ttf");
        // Устанавливаем шрифт для заголовка.
        mTitleText = (TextView)findViewById(R.id.title);
        // Runs after the group-wide call so that, whatever that call did to the title, the title
        // ends up in the bold face. Bold.ttf is a fixed path and does not follow the FONT_STYLE
        // setting.
        mTitleText.setTypeface(mTypefaceBold);

    }


    /**
     * Inflates menu_wallpapers_stills into the action bar; returning true lets that menu be
     * displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wallpapers_stills, menu);
        // Returning false here would hide the menu even though it was inflated.
        return true;
    }

    /**
     * action_settings is consumed by returning true with no further action; every other item falls
     * through to the superclass's default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Анимация при нажатии кнопки "Назад"
    @Override
    public void onBackPressed() {
        // Back navigation starts WallpapersChoose explicitly instead of relying on the back stack,
        // so the user always lands on that screen whatever opened this one.
        Intent intent = new Intent(this, WallpapersChoose.class);
        startActivity(intent);
        // finish() removes this screen, so it is not left in the back stack beneath the screen
        // just started.
        finish();
        // overridePendingTransition only takes effect when called right after startActivity or
        // finish; the first resource animates the incoming screen and the second the outgoing one.
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }
    // Кнопка Назад
    public void onClickNavigationBackButton(View view) {
        // Public and taking a single View, the signature that an android:onClick attribute in a
        // layout needs. It repeats onBackPressed step for step, so any change to the back
        // transition has to be made in both methods.
        Intent intent = new Intent(this, WallpapersChoose.class);
        startActivity(intent);
        finish();
        // Uses the same two animations as the hardware back key, so both back actions look the
        // same.
        overridePendingTransition(R.anim.activity_back_slide_right, R.anim.activity_front_slide_right);
    }
}
