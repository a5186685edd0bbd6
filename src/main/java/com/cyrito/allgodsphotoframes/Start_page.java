/*
 * Start screen that sizes six menu icons from the screen width, routes their taps to other screens
 * or store pages, and, when a connection check passes at creation, loads a banner ad and two XML
 * app lists. Package names of installed non-system apps are put in AppData.names before the lists
 * are requested, because each parsed response is filtered against them before landing in
 * AppData.apps or AppData.moreApps. The static appContext, screenWidth and screenHeight are set in
 * onCreate and read by the static loaders and the dialogs, so those must not run first. The back
 * key opens one of two exit dialogs depending on isOnline, and on API 23 and up a denied storage
 * permission leads to an alert that offers the app settings page.
 */
package com.cyrito.allgodsphotoframes;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Start_page extends AppCompatActivity {

	 
	 /**
	  * Set to 0 in onCreate; each response handler appends its parsed items only while this is 0,
	  * and otherwise parses them and drops them.
	  */
	 static int loadFlag;
	 static int unusedFlag;
	 
	 /**
	  * Created in onCreate and queried once there; isOnline keeps that single result for the life
	  * of the activity.
	  */
	 ConnectionChecker connectionChecker ;
	 DisplayMetrics displayMetrics;
	 /**
	  * Static handle set to this activity in onCreate; loadFreeAds, loadBackAds and
	  * getInstalledPackageNames read it, so calling them earlier would pass a null context.
	  */
	 public static Context appContext;
	
	 /**
	  * Screen size in pixels from onCreate; every dialog and icon size below is a fraction of
	  * these.
	  */
	 public static int screenHeight,screenWidth;
	
	 Dialog noInternetDialog;
	private Dialog exitDialog;

	private FrameLayout adContainer;
	private AdView bannerAd;

	FrameLayout shortAdFrame;
	
	ImageView imgStart,imgCreation,imgRate,imgShare,imgMore,imgFreeApps;
	
	 
	 int sdkVersion;
	 Toolbar toolbar;
	 
	
boolean isOnline;
TextView txtNoInternetTitle,txtExitTitle;
Button btnNoInternetOk,btnExit,btnTryMore,btnCancel;

	/**
	 * Sent with the storage request and matched again in onRequestPermissionsResult.
	 */
	private final int permissionRequestCode = 0;
	
	
		
	@SuppressWarnings("unchecked")
	public static ArrayList<AppItem>  filterInstalled(ArrayList<AppItem> arr) {
		
		ArrayList<AppItem> filterAppList = new ArrayList<AppItem>();
		if (arr.size() > 0) {
			for (int i = 0; i < arr.size(); i++) {
				String[] urlsplit = arr.get(i).getLink().split("=");
				String name = urlsplit[1];
				if (!AppData.names.contains(name)) {
					filterAppList.add(arr.get(i));
				}
			}
		}
		return filterAppList;
	}


	
		 /*******************************************************
	      * Load_Free_Ads Service
	      ******************************************************/
	     public static void loadFreeAds(String urlString) {
	           
	     	// Fetches the XML at urlString with a GET and, on the main-thread response, turns each
	     	// "surya" element into an AppItem and appends the ones not already installed to
	     	// AppData.apps, which onCreate resets before calling; a parse error or an entry
	     	// missing a child tag throws inside the try, so that whole response adds nothing.
	     	StringRequest stringRequest = new StringRequest (Request.Method.GET, urlString, 
		               new Response.Listener<String>()
		               {
		    @Override
		    public void onResponse(String response) {
		        
		    	
		    	try {
					DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = builderFactory.newDocumentBuilder();
					InputSource inputSource = new InputSource();
					inputSource.setCharacterStream(new StringReader(response));

					
					Document document = builder.parse(inputSource);
					// Tag names are matched at any depth, so nested "surya" elements are also
					// read.
					NodeList contentResult = document.getElementsByTagName("surya");
										
					ArrayList<AppItem> adsArray = new ArrayList<AppItem>();
		     		
		     		adsArray.clear();
		     		AppItem fp;
		     		
	     for (int i = 0; i < contentResult.getLength(); i++) {
	         Element appElement = (Element) contentResult.item(i);
	         fp = new AppItem();
	         
			fp.setTitle(getChildText("suryatitle", appElement));
            fp.setLink(getChildText("suryalink", appElement));
            fp.setIconUrl(getChildText("suryaicon", appElement));
		    adsArray.add(fp);
	         }//for

					// Filtering happens here, so AppData.names must already hold the installed
					// package names when the response arrives.
					if(loadFlag == 0)
	     AppData.apps.addAll(filterInstalled(adsArray));
		     		
		     		}catch (Exception e) {
		     			e.printStackTrace();
		     		}
		    	
		         
		    }
		},
		              new Response.ErrorListener() {
		         
		        @Override
		        public void onErrorResponse(VolleyError volleyError) {
		         
		        	// Both branches are empty, so a failed request leaves AppData.apps as it is.
		        	if (volleyError instanceof TimeoutError) {
					} else if (volleyError instanceof ServerError) {
					}
		        	
		        }
		    }
		    );
	          // Each call builds its own request queue on appContext.
	          Volley.newRequestQueue(appContext).add(stringRequest);
	     }
	 
	     private static boolean isSystemApp(PackageInfo pInfo) {
	 		return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	 	}
	     /*******************************************************
	      * getChildText Service
	      ******************************************************/
	     private static String getChildText(String tagName,Element parent) {
	     	
	         // Returns the text of the first child node of the first descendant named tagName; a
	         // missing tag or an empty element gives a null item and so a NullPointerException,
	         // which the callers' try blocks catch.
	         return parent.getElementsByTagName(tagName).item(0).getChildNodes().item(0).getNodeValue();
	     }
	     
	     
	     /*******************************************************
	      * Load_Back_Ads Service
	      ******************************************************/
	     public static void loadBackAds(String urlString) {
	           
	     	// Same fetch, parse and filter as loadFreeAds, but the surviving items go to
	     	// AppData.moreApps, the list that the online exit dialog reads its first four entries
	     	// from.
	     	StringRequest stringRequest = new StringRequest (Request.Method.GET, urlString, 
		               new Response.Listener<String>()
		               {
		    @Override
		    public void onResponse(String response) {
		        
		    	
		    	try {
					DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = builderFactory.newDocumentBuilder();
					InputSource inputSource = new InputSource();
					inputSource.setCharacterStream(new StringReader(response));

					
					Document document = builder.parse(inputSource);
					NodeList contentResult = document.getElementsByTagName("surya");
										
					ArrayList<AppItem> adsArray = new ArrayList<AppItem>();
		     		
		     		adsArray.clear();
		     		AppItem ap;
		     		
	     
	     for (int i = 0; i < contentResult.getLength(); i++) {
	         Element appElement = (Element) contentResult.item(i);
	         ap = new AppItem();
	         
			ap.setTitle(getChildText("suryatitle", appElement));
            ap.setLink(getChildText("suryalink", appElement));
            ap.setIconUrl(getChildText("suryaicon", appElement));
		    adsArray.add(ap);
	         }//for
	     
	     
	    
					// As in loadFreeAds, a non-zero loadFlag discards the parsed items.
					if(loadFlag == 0)
		AppData.moreApps.addAll(filterInstalled(adsArray));
		     		
		     		}
	 		catch (Exception e) {
	 			e.printStackTrace();
	 		}
		    	
		         
		    }
		},
		              new Response.ErrorListener() {
		         
		        @Override
		        public void onErrorResponse(VolleyError volleyError) {
		         
		        	if (volleyError instanceof TimeoutError) {
					} else if (volleyError instanceof ServerError) {
					}
		        	
		        }
		    }
		    );
	          Volley.newRequestQueue(appContext).add(stringRequest);
	     }
	     
	     
		/**
		 * @return the package names of the installed non-system apps
		 */
		public static ArrayList<String> getInstalledPackageNames() {
			// Walks every installed package and keeps those without the FLAG_SYSTEM bit; the
			// result becomes AppData.names, which filterInstalled checks.
			ArrayList<String> innerPackageNames =new ArrayList<String>();
			List<PackageInfo> pcinfo = appContext.getPackageManager()
					.getInstalledPackages(0);
		
			for (int i = 0; i < pcinfo.size(); i++) {
				
				PackageInfo packageInfo = pcinfo.get(i);
		
				if (!isSystemApp(packageInfo)) {
					
					innerPackageNames.add(packageInfo.packageName);
				}
			}
			return innerPackageNames;
		}
	
	/**
	 * Builds a new AdView for this activity, swaps it into adContainer in place of any earlier
	 * view, then sizes and requests it; onCreate runs this from adContainer.post so the container
	 * is laid out first.
	 */
	private void loadBannerAd() {
		bannerAd = new AdView(this);
		bannerAd.setAdUnitId(getString(R.string.Surya_Short_Ad));


		adContainer.removeAllViews();
		adContainer.addView(bannerAd);

		// The size is set after the view is added and before loadAd, since buildAdSize reads the
		// container's width.
		AdSize adSize = buildAdSize();
		bannerAd.setAdSize(adSize);
		
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		bannerAd.loadAd(adRequest);


	}

	/**
	 * Converts the container width from pixels to dp for an adaptive anchored banner, e.g. 1080 px
	 * at density 2.75 gives (int) 392.7 = 392 dp.
	 */
	private AdSize buildAdSize() {

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);


		float density = outMetrics.density;

		float adWidthPixels = adContainer.getWidth();
		

		// fall back to the screen width before the container is laid out
		if (adWidthPixels == 0) {
			// A width of 0 means the container has not been laid out yet, so the full screen width
			// is used.
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	     /*******************************************************
	      *No Internet Handler
	      ******************************************************/
	     public void showNoInternetDialog()
	     {
	    	 // Builds the dialog anew on each call, sized (int)(screenWidth / 1.2) by screenHeight
	    	 // / 2, e.g. 900 by 960 on a 1080 by 1920 screen.
	    	 noInternetDialog = new Dialog(this);
	  		noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  		noInternetDialog.setContentView(R.layout.nointernet_layout);
	  		noInternetDialog.getWindow().setLayout((int)(screenWidth/1.2), screenHeight/2);
	  		noInternetDialog.show();
	  	 	// Not cancelable, so only the OK button closes it.
	  	 	noInternetDialog.setCancelable(false);
	  	 	txtNoInternetTitle = (TextView) noInternetDialog.findViewById(R.id.surya_nointernet_layout_txt_title);
	  		
	  		txtNoInternetTitle.setText("No Internet Connection!");
	  	 	
	  		btnNoInternetOk = (Button) noInternetDialog.findViewById(R.id.surya_nointernet_layout_btn_exit);
	  		btnNoInternetOk.setText("OK");
	  		
	  		btnNoInternetOk.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {
	  				noInternetDialog.dismiss();
	  				
	  			}
	  		});
	     }
	        
			
	 	 /**
	 	  * On a missing WRITE_EXTERNAL_STORAGE grant, asks for it with permissionRequestCode; the
	 	  * outcome comes to onRequestPermissionsResult, and this method returns false in both
	 	  * cases.
	 	  */
	 	 public boolean requestStoragePermission() {
	 			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
	 				ActivityCompat.shouldShowRequestPermissionRationale(this,
	 						Manifest.permission.WRITE_EXTERNAL_STORAGE);

	 				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);

	 			}

	 			return false;
	 		}

		 /*******************************************************
		 * Exit Handler with custom dialog box
		 ******************************************************/
	
	 	public void showExitDialog(){
	 				 // Builds the online exit dialog: four app icons of screenWidth / 4 (270 px on
	 				 // a 1080 px screen) and two buttons of screenWidth / 5 by screenWidth / 6
	 				 // (216 by 180), with a panel height of (int)(screenHeight / 1.3), e.g. 1476
	 				 // on 1920.
	 				 exitDialog = new Dialog(Start_page.this);
	 			 		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 			 		exitDialog.setContentView(R.layout.surya_back_exit);
	 			 	   
	 		ViewGroup.LayoutParams params1 = ((RelativeLayout) exitDialog.findViewById(R.id.surexit)).getLayoutParams();

	 		params1.height = (int) (screenHeight / 1.3); 
	 		
	 		ImageView img1 = (ImageView) exitDialog.findViewById(R.id.sur_img1);
	 	 	img1.getLayoutParams().width = screenWidth / 4;
	 	 	img1.getLayoutParams().height = screenWidth / 4;
	 		
	 	 	ImageView img2 = (ImageView) exitDialog.findViewById(R.id.sur_img2);
	 	 	img2.getLayoutParams().width = screenWidth / 4;
	 	 	img2.getLayoutParams().height = screenWidth / 4;
	 		
	 	 	
	 	 	ImageView img3 = (ImageView) exitDialog.findViewById(R.id.surimg3);
	 	 	img3.getLayoutParams().width = screenWidth / 4;
	 	 	img3.getLayoutParams().height = screenWidth / 4;

	 	 	
	 	 	ImageView img4 = (ImageView) exitDialog.findViewById(R.id.surimg4);
	 	 	img4.getLayoutParams().width = screenWidth / 4;
	 	 	img4.getLayoutParams().height = screenWidth / 4;

	 	 	
	 	 	// These locals hide the fields of the same names, so the fields keep whatever
	 	 	// onBackPressed last stored.
	 	 	Button btnExit = (Button) exitDialog.findViewById(R.id.exit);
	 	 	btnExit.getLayoutParams().width = screenWidth / 5;
	 	 	btnExit.getLayoutParams().height = screenWidth / 6;

	  		Button btnCancel = (Button) exitDialog.findViewById(R.id.cancel);
	  		btnCancel.getLayoutParams().width = screenWidth / 5;
	 	 	btnCancel.getLayoutParams().height = screenWidth / 6;
	 			 
	  		TextView txt1 = (TextView) exitDialog.findViewById(R.id.sur_txt1);
	  		TextView txt2 = (TextView) exitDialog.findViewById(R.id.sur_txt2);

	  		TextView txt3 = (TextView) exitDialog.findViewById(R.id.surtxt3);
	  		TextView txt4 = (TextView) exitDialog.findViewById(R.id.surtxt4);

	  		
	  		// Titles and icons are filled only when moreApps holds at least four items; with
	  		// fewer, the layout's own texts and images stay.
	  		if (AppData.moreApps != null) {

	  			if (AppData.moreApps.size() >= 4) {

	  				txt1.setText(AppData.moreApps.get(0).getTitle());
	  				txt2.setText(AppData.moreApps.get(1).getTitle());

	  				txt3.setText(AppData.moreApps.get(2).getTitle());
	  				txt4.setText(AppData.moreApps.get(3).getTitle());

	  			}
	  		}

	  		if (AppData.moreApps != null) {

	  			if (AppData.moreApps.size() >= 4) {
	  				

	  				com.bumptech.glide.Glide.with(getApplicationContext()).load(AppData.moreApps.get(0).getIconUrl().toString()).placeholder(R.drawable.loading).error(R.drawable.loading).into(img1);
	  				com.bumptech.glide.Glide.with(getApplicationContext()).load(AppData.moreApps.get(1).getIconUrl().toString()).placeholder(R.drawable.loading).error(R.drawable.loading).into(img2);

	  				com.bumptech.glide.Glide.with(getApplicationContext()).load(AppData.moreApps.get(2).getIconUrl().toString()).placeholder(R.drawable.loading).error(R.drawable.loading).into(img3);
	  				com.bumptech.glide.Glide.with(getApplicationContext()).load(AppData.moreApps.get(3).getIconUrl().toString()).placeholder(R.drawable.loading).error(R.drawable.loading).into(img4);

	  			}
	  		}
	  		
	  		
	  		// Taps are wired only when online and with four or more items; each handler rechecks
	  		// the size at tap time before opening that item's link with ACTION_VIEW.
	  		if ((isOnline == true)&&(AppData.moreApps != null) ){

	  			if (AppData.moreApps.size() >= 4) {
	  				
	  				img1.setOnClickListener(new View.OnClickListener() {
	  					
	  					@Override
	  					public void onClick(View v) {
	  						
	  						if (AppData.moreApps != null) {
	  							if (AppData.moreApps.size() >= 1) {

	  								Intent intent = new Intent(Intent.ACTION_VIEW, Uri
	  										.parse(AppData.moreApps.get(0)
	  												.getLink()));
	  								startActivity(intent);

	  							}
	  						}

	  					}
	  				});

	  				img2.setOnClickListener(new View.OnClickListener() {

	  					@Override
	  					public void onClick(View v) {
	  						
	  						if (AppData.moreApps != null) {
	  							if (AppData.moreApps.size() >= 2) {
	  								Intent intent = new Intent(Intent.ACTION_VIEW, Uri
	  										.parse(AppData.moreApps.get(1)
	  												.getLink()));
	  								startActivity(intent);
	  							}
	  						}

	  					}
	  				});
	  				img3.setOnClickListener(new View.OnClickListener() {

	  					@Override
	  					public void onClick(View v) {
	  						
	  						if (AppData.moreApps != null) {
	  							if (AppData.moreApps.size() >= 3) {

	  								Intent intent = new Intent(Intent.ACTION_VIEW, Uri
	  										.parse(AppData.moreApps.get(2)
	  												.getLink()));
	  								startActivity(intent);


	  							}
	  						}

	  					}
	  				});
	  				img4.setOnClickListener(new View.OnClickListener() {

	  					@Override
	  					public void onClick(View v) {
	  						
	  						if (AppData.moreApps != null) {
	  							if (AppData.moreApps.size() >= 4) {

	  								Intent intent = new Intent(Intent.ACTION_VIEW, Uri
	  										.parse(AppData.moreApps.get(3)
	  												.getLink()));
	  								startActivity(intent);


	  							}
	  						}

	  					}
	  				});

	  			}
	  		}
	  		
	  		btnCancel.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {

	  				exitDialog.dismiss();
	  				
	  			}
	  		});
	  		
	  		// Dismisses before finish so the dialog is not left attached to the closing activity.
	  		btnExit.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {
	  				exitDialog.dismiss();
	  				finish();
	  			}
	  		});
	 			 		// Not cancelable, so only Exit or Cancel closes the dialog.
	 			 		exitDialog.setCancelable(false);
	 			 		exitDialog.show();
	 			 			 
	 	 	
	 	 }
	 	 
	 	/**
	 	 * Uses the isOnline value from onCreate: when true, the app list exit dialog; otherwise a
	 	 * plain dialog with Exit, Cancel and Try More buttons stored in the fields.
	 	 */
	 	@Override
		public void onBackPressed() {
	 		if (isOnline)
			{
				showExitDialog();	
				
			}else{
				
				  exitDialog = new Dialog(this);
					exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					exitDialog.setContentView(R.layout.applicationlayoutexit);
					// Dialog is screenWidth - screenWidth / 10 wide and half the screen high, e.g.
					// 1080 - 108 = 972 by 960.
					exitDialog.getWindow().setLayout(screenWidth-screenWidth/10, screenHeight/2);
					exitDialog.show();
					exitDialog.setCancelable(false);
					txtExitTitle = (TextView) exitDialog.findViewById(R.id.surya_applicationlayoutexit_txt);
					
					txtExitTitle.setText("Thanks for installing !");
					
					btnCancel = (Button) exitDialog.findViewById(R.id.surya_applicationlayoutexit_btn_cancel);
					btnCancel.setText("Cancel");
					// Each of the three buttons gets screenWidth / 12 by screenWidth / 8, e.g. 90
					// by 135 px on a 1080 px screen.
					btnCancel.getLayoutParams().width = screenWidth/12; 
					btnCancel.getLayoutParams().height = screenWidth/8; 
					
					
					
					btnExit = (Button) exitDialog.findViewById(R.id.surya_applicationlayoutexit_btn_exit);
					btnExit.setText("Exit");
					btnExit.getLayoutParams().width = screenWidth/12; 
					btnExit.getLayoutParams().height = screenWidth/8; 
					
					
					btnTryMore = (Button) exitDialog.findViewById(R.id.surya_applicationlayoutexit_btn_try);
					btnTryMore.setText("Try More");
					btnTryMore.getLayoutParams().width = screenWidth/12; 
					btnTryMore.getLayoutParams().height = screenWidth/8; 
					
					
					btnExit.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Ends the activity without dismissing the dialog first.
							finish();
						}
					});
					btnCancel.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							exitDialog.cancel();

						}
					});
					btnTryMore.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							// isOnline is set only in onCreate, so while it stays false this
							// branch shows the no-internet dialog.
							if (isOnline) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
								
								startActivity(intent);
							} else {
								showNoInternetDialog();
							}
						}
					});
					
				
			}
		}
		
	/**
	 * Wires the start screen in order: connection check, view lookup, static screen size, icon
	 * sizing and toolbar, click handlers, installed package names, then, if online, the banner and
	 * both list downloads, and last the storage permission request on API 23 and up.
	 */
	@SuppressWarnings("deprecation")
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.start);
			 // Resets the static flags on each creation so new responses are accepted again.
			 loadFlag = 0;
			 unusedFlag = 0;
			 connectionChecker = new ConnectionChecker(this);
				// Single snapshot; nothing in this class updates isOnline afterwards.
				isOnline = connectionChecker.isConnected();
				imgRate=(ImageView) findViewById(R.id.surya_start_rate);
				imgShare=(ImageView) findViewById(R.id.surya_start_share);
				imgMore=(ImageView) findViewById(R.id.surya_start_more);
				imgStart=(ImageView) findViewById(R.id.surya_start_start);
				imgCreation=(ImageView) findViewById(R.id.surya_start_creation);
				imgFreeApps=(ImageView) findViewById(R.id.surya_start_freeapps);
				
	 		 
	 		 // Must come before getInstalledPackageNames and the loaders below, which all read
	 		 // appContext.
	 		 appContext = Start_page.this;
	 		 shortAdFrame = (FrameLayout) findViewById(R.id.surya_imagecutter_short_ad);

	 		 displayMetrics = new DisplayMetrics();
	 		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	     	screenWidth= displayMetrics.widthPixels; 
	 		screenHeight = displayMetrics.heightPixels; 
	 		
	 		// All six icons are squares of (int)(screenWidth / 4.5), e.g. 240 px on a 1080 px
	 		// screen.
	 		imgRate.getLayoutParams().width = (int) (screenWidth/4.5); 
	 		imgRate.getLayoutParams().height = (int) (screenWidth/4.5);
	 		
	 		imgShare.getLayoutParams().width = (int) (screenWidth/4.5); 
	 		imgShare.getLayoutParams().height = (int) (screenWidth/4.5);
	 		
	 		imgMore.getLayoutParams().width = (int) (screenWidth/4.5); 
	 		imgMore.getLayoutParams().height = (int) (screenWidth/4.5);
	 		
	 		imgStart.getLayoutParams().width = (int) (screenWidth/4.5); 
	 		imgStart.getLayoutParams().height = (int) (screenWidth/4.5);
	 		
	 		imgFreeApps.getLayoutParams().width = (int) (screenWidth/4.5); 
	 		imgFreeApps.getLayoutParams().height = (int) (screenWidth/4.5);
	 		
	 		imgCreation.getLayoutParams().width = (int) (screenWidth/4.5); 
	 		imgCreation.getLayoutParams().height = (int) (screenWidth/4.5);
	 		 
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			// Hides the activity title so the toolbar shows only the layout's own content.
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			
			
			//Free Apps
			imgFreeApps.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(isOnline){
						
						
						Intent intent = new Intent(Start_page.this,apps_free_Apps.class);
						startActivity(intent);
						
						
						
					}else{
						
						showNoInternetDialog();
					}
					
				}
			});
					imgMore.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(isOnline){
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
								startActivity(intent);
								
							}else{
								
								showNoInternetDialog();
							}
							
						}
					});
							
		imgStart.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										// Start and My Creations open local screens without
										// checking isOnline; the other four icons need it.
										Intent intent = new Intent(Start_page.this,Main_Frames_Act.class);
										startActivity(intent);
									}
								});
		
									imgCreation.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(Start_page.this,my_Creations_Act.class);
											startActivity(intent);
										}
									});
							

											
											imgRate.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													if(isOnline){
														startActivity(new Intent(
																Intent.ACTION_VIEW,
																Uri.parse("market://details?id="
																		+ getPackageName())));
														
														
														
													}else{
														
														showNoInternetDialog();
													}
													
												}
											});
											imgShare.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													if(isOnline){
														
														try {
															
															Intent intent = new Intent(
																	android.content.Intent.ACTION_SEND);
															
															intent.setType("text/plain");
															
															intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
																	"app name");
															
															intent.putExtra(android.content.Intent.EXTRA_TEXT,
																	"\n Install this app\n\nhttps://play.google.com/store/apps/details?id="
																			+ getPackageName());
															
															// Any exception while starting the chooser is caught
															// and ignored, so the tap does nothing.
															startActivity(Intent.createChooser(intent, "choose from"));
															
														} catch (Exception e) {
															
														}
														
														
														
													}else{
														
														showNoInternetDialog();
													}
													
												}
											});
	


												// Filled before the list downloads start, since
												// their response handlers filter against it.
												AppData.names =Start_page.getInstalledPackageNames();
												
												
												if(isOnline){
													 /***************
													  *Loading Ads
													  **************/
													
													
													try {
														// Looks up the same view as shortAdFrame; post
														// defers the banner until after layout so
														// buildAdSize sees a real width.
														adContainer = (FrameLayout) findViewById(R.id.surya_imagecutter_short_ad);
														adContainer.post(new Runnable() {

															@Override
															public void run() {
																loadBannerAd();

															}
														});
													} catch (Exception e) {

													}
													 // Both lists are replaced with empty ones before the
													 // requests so responses append to fresh lists; when
													 // offline this block is skipped and the static lists
													 // keep what they held.
													 AppData.apps = new ArrayList<AppItem>();
													   AppData.apps.clear();
													   AppData.moreApps = new ArrayList<AppItem>();
														AppData.moreApps.clear();
													loadFreeAds(getResources().getString(R.string.suryafreeurl));
													loadBackAds(getResources().getString(R.string.suryabackurl));
													

												}
											
//Run time permission
												sdkVersion = Build.VERSION.SDK_INT;
												if (sdkVersion >= Build.VERSION_CODES.M) {
								
													requestStoragePermission();

												}
											

	}
	
	@Override
	protected void onResume() {
		// Forwards the activity lifecycle to the banner, which exists only after an online start
		// has run loadBannerAd.
		super.onResume();

		if (bannerAd != null) {
			bannerAd.resume();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before, and destroyed below before, the matching super call.
		if (bannerAd != null) {
			bannerAd.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}

		super.onDestroy();
	}
	

	/*
	 * Handles the result of the storage permission request.
	 */

	boolean returnedFromSettings = false;

	/**
	 * For this request code, an empty result array (an interrupted request) or a denied first
	 * result shows a non-cancelable alert: Ok sets returnedFromSettings and opens this app's
	 * details settings page in a new task, and Exit finishes the activity; a grant does nothing
	 * here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		if (requestCode == permissionRequestCode) {
			if (grantResults.length <= 0
					|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setCancelable(false);

				alert.setTitle("Storage Permission Required..!");
				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								returnedFromSettings = true;

								dialog.dismiss();
								Intent intent = new Intent(
										android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
										Uri.fromParts("package", getPackageName(), null));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);

							}
						});

				alert.setNegativeButton("Exit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								Start_page.this.finish();
							}
						});
				alert.show();

			}
		}
	}
}
