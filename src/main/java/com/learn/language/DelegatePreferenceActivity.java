/*
 * Gives a framework PreferenceActivity AppCompat support. Content views, menus, the action bar,
 * titles and lifecycle events all pass through one lazily created AppCompatDelegate. The delegate
 * sees onCreate before the framework does, and hears about stop, destroy, resume and post-create
 * after the framework has handled them.
 */
package com.learn.language;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

public abstract class DelegatePreferenceActivity extends PreferenceActivity  {
   /**
    * Created on first use by getDelegate and kept for the activity's lifetime; every override
    * reads it only through that accessor.
    */
   private AppCompatDelegate delegate;

   @Override
   public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
      getDelegate().addContentView(view, layoutParams);
   }

   private AppCompatDelegate getDelegate() {
      if (this.delegate == null) {
         // The null callback means the delegate reports no action mode events back to this
         // activity.
         this.delegate = AppCompatDelegate.create(this, null);
      }

      return this.delegate;
   }

   @Override
   public MenuInflater getMenuInflater() {
      return getDelegate().getMenuInflater();
   }

   public ActionBar getSupportActionBar() {
      return getDelegate().getSupportActionBar();
   }

   @Override
   public void invalidateOptionsMenu() {
      getDelegate().invalidateOptionsMenu();
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      getDelegate().onConfigurationChanged(configuration);
   }

   @Override
   protected void onCreate(Bundle bundle) {
      // The view factory must be installed before super.onCreate inflates anything, so that
      // AppCompat widgets replace framework ones.
      getDelegate().installViewFactory();
      getDelegate().onCreate(bundle);
      super.onCreate(bundle);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      getDelegate().onDestroy();
   }

   @Override
   protected void onPostCreate(Bundle bundle) {
      super.onPostCreate(bundle);
      getDelegate().onPostCreate(bundle);
   }

   @Override
   protected void onPostResume() {
      super.onPostResume();
      getDelegate().onPostResume();
   }

   @Override
   protected void onStop() {
      super.onStop();
      getDelegate().onStop();
   }

   @Override
   protected void onTitleChanged(CharSequence charSequence, int i) {
      super.onTitleChanged(charSequence, i);
      // Forwarding the title keeps the AppCompat action bar in step with the window title.
      getDelegate().setTitle(charSequence);
   }

   @Override
   public void setContentView(int i) {
      getDelegate().setContentView(i);
   }

   @Override
   public void setContentView(View view) {
      getDelegate().setContentView(view);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
      getDelegate().setContentView(view, layoutParams);
   }
}
