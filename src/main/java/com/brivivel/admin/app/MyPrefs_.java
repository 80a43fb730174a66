/*
 * Wraps a SharedPreferences file with one typed accessor per key declared in MyPrefs. The
 * constructor opens a private file whose name comes from the class of the Context it is given.
 * Each reader method returns a field bound to a key and a default that must match MyPrefs. edit()
 * hands out a separate editor whose same-named methods write those keys and return the editor, so
 * writes chain.
 */
package com.brivivel.admin.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MyPrefs_ extends SharedPreferencesHelper {
	  public MyPrefs_(Context context_) {
	    // Mode 0 is Context.MODE_PRIVATE. The file name depends on the Context's class, so
	    // building this from an Activity and from the Application opens different files.
	    super(context_.getSharedPreferences(getSharedPreferencesName(context_), 0));
	  }

	  /**
	   * Example: package "com.x" with class "com.x.app.Foo" gives "app.Foo_MyPrefs", but class
	   * "com.xy.Foo" starts with "com.x" and has 'y' after it, so it stays whole and gives
	   * "com.xy.Foo_MyPrefs".
	   */
	  private static String getSharedPreferencesName(Context context_) {
	    String packageName = context_.getPackageName();
	    String className = context_.getClass().getName();
	    // Compare both class name and package name
	    int packageLen = packageName.length();
	    // The length test comes first so charAt is never called past the end when the class name
	    // equals the package name.
	    if (className.startsWith(packageName) && (className.length() > packageLen) && className.charAt(packageLen) == '.') {
	      className = className.substring(packageLen + 1);
	    }
	    String name_ = className + "_" + "MyPrefs";
	    return name_;
	  }

	  /**
	   * Each call creates a fresh editor over the same file, and its changes are written only when
	   * that editor's apply is called.
	   */
	  public MyPrefsEditor_ edit() {
	    return new MyPrefsEditor_(getSharedPreferences());
	  }

	  /**
	   * The key literals here must stay identical to the editor's and to MyPrefs' method names,
	   * and the defaults must match MyPrefs, or stored values are read under a different key or
	   * with a different default.
	   */
	  public BooleanPrefField FridayOn() {
	    return booleanField("FridayOn", true);
	  }

	  public BooleanPrefField MondayOn() {
	    return booleanField("MondayOn", true);
	  }

	  public BooleanPrefField SaturdayOn() {
	    return booleanField("SaturdayOn", false);
	  }

	  public BooleanPrefField SundayOn() {
	    return booleanField("SundayOn", false);
	  }

	  public BooleanPrefField ThursdayOn() {
	    return booleanField("ThursdayOn", true);
	  }

	  public BooleanPrefField TuesdayOn() {
	    return booleanField("TuesdayOn", true);
	  }

	  public BooleanPrefField WednesdayOn() {
	    return booleanField("WednesdayOn", true);
	  }

	  /**
	   * Unset string keys read as the empty string.
	   */
	  public StringPrefField deviceToken() {
	    return stringField("deviceToken", "");
	  }

	  public StringPrefField groupName() {
	    return stringField("groupName", "");
	  }

	  public BooleanPrefField isFirstOpenUserCenterActivity() {
	    return booleanField("isFirstOpenUserCenterActivity", true);
	  }

	  public StringPrefField locEndTime() {
	    return stringField("locEndTime", "17:00");
	  }

	  public StringPrefField locStartTime() {
	    return stringField("locStartTime", "09:00");
	  }

	  /**
	   * The key keeps the spelling "loginSucess"; BootCompletedReceiver reads it to decide whether
	   * to schedule location alarms.
	   */
	  public BooleanPrefField loginSucess() {
	    return booleanField("loginSucess", false);
	  }

	  public BooleanPrefField needLocate() {
	    return booleanField("needLocate", false);
	  }

	  public StringPrefField password() {
	    return stringField("password", "");
	  }

	  public StringPrefField permission() {
	    return stringField("permission", "");
	  }

	  public StringPrefField realName() {
	    return stringField("realName", "");
	  }

	  /**
	   * Unset siteId reads 0, while unset userId reads -1.
	   */
	  public IntPrefField siteId() {
	    return intField("siteId", 0);
	  }

	  public StringPrefField siteName() {
	    return stringField("siteName", "");
	  }

	  public StringPrefField telephone() {
	    return stringField("telephone", "");
	  }

	  public IntPrefField userId() {
	    return intField("userId", -1);
	  }

	  public StringPrefField userImg() {
	    return stringField("userImg", "");
	  }

	  public StringPrefField userName() {
	    return stringField("userName", "");
	  }

	  /**
	   * Each method returns a typed field whose put hands back this editor, so writes chain, for
	   * example edit().userId().put(5).siteId().put(2).apply().
	   */
	  public static final class MyPrefsEditor_
	      extends
	      EditorHelper<MyPrefs_.MyPrefsEditor_> {

	    /**
	     * Package-private, so outside this package an editor is reached only through edit().
	     */
	    MyPrefsEditor_(SharedPreferences sharedPreferences_) {
	      super(sharedPreferences_);
	    }

	    /**
	     * A key misspelled here writes the value under a name the reader never looks up, so it
	     * silently falls back to its default.
	     */
	    public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> FridayOn() {
	      return booleanField("FridayOn");
	    }

	    public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> MondayOn() {
	      return booleanField("MondayOn");
	    }

	    public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> SaturdayOn() {
	      return booleanField("SaturdayOn");
	    }

	    public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> SundayOn() {
	      return booleanField("SundayOn");
	    }

	    public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> ThursdayOn() {
	      return booleanField("ThursdayOn");
	    }

	    public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> TuesdayOn() {
	      return booleanField("TuesdayOn");
	    }

	    public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> WednesdayOn() {
	      return booleanField("WednesdayOn");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> deviceToken() {
	      return stringField("deviceToken");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> groupName() {
	      return stringField("groupName");
	    }

	    public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isFirstOpenUserCenterActivity() {
	      return booleanField("isFirstOpenUserCenterActivity");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> locEndTime() {
	      return stringField("locEndTime");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> locStartTime() {
	      return stringField("locStartTime");
	    }

	    public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> loginSucess() {
	      return booleanField("loginSucess");
	    }

	    public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> needLocate() {
	      return booleanField("needLocate");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> password() {
	      return stringField("password");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> permission() {
	      return stringField("permission");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> realName() {
	      return stringField("realName");
	    }

	    public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> siteId() {
	      return intField("siteId");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> siteName() {
	      return stringField("siteName");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> telephone() {
	      return stringField("telephone");
	    }

	    /**
	     * Writes the int read by MyPrefs_.userId(), whose default is -1.
	     */
	    public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> userId() {
	      return intField("userId");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> userImg() {
	      return stringField("userImg");
	    }

	    public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> userName() {
	      return stringField("userName");
	    }
	  }

	}
