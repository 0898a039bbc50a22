/*
 * Shows a full-width bottom dialog listing share targets parsed from a JSON array string, one
 * ShareItem per entry. Tapping an entry switches on its type: 1 shares to QQ, 2 to QQ zone, 3 to
 * WeChat as a web page or, when userName is set, as a mini program, and 4 to Moments; other types
 * only close the dialog. Every path except the mini program records a tracking event through
 * trackShare. The WeChat web paths load the icon image asynchronously before handing it to
 * WXShare. The optional ShareCallback hears about launched shares and receives the QQ listener.
 */
package com.dalvario.widget.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.common.utils.TextUtil;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.PackageUtil;
import com.dalvario.dgq.httpclient.JsonUtil2;
import com.dalvario.dgq.share.QQShare;
import com.dalvario.dgq.view.HorizontalListView;
import com.dalvario.dgq.wxapi.WXShare;
import com.dalvario.util.QQUtil;
import com.dalvario.util.SensorsTrackUtil;
import com.dalvario.widget.share.adapter.ShareAdapter;
import com.dalvario.widget.share.model.ShareItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private TextView cancelView;
	private HorizontalListView listView;
	/**
	 * Indexed by list position: the adapter shows these in order, so the click handler's position
	 * selects the same item.
	 */
	private List<ShareItem> shareItems;
	private ShareAdapter adapter;
	/**
	 * Passed to QQShare, which takes an Activity rather than the plain context.
	 */
	private Activity activity;

	private QQShare qqShare;

	private WXShare wxShare;

	private String itemsJson;
	private String defaultShareUrl;

	/**
	 * Created on the first trackShare call and then reused, so each event sends the same object
	 * with shareChannel overwritten.
	 */
	private JSONObject trackInfo;

	/**
	 * Lets the host learn that a share was launched and take the QQ IUiListener; onSucess fires
	 * once the share is started, not when it completes.
	 */
	public static interface ShareCallback{
		void setIUiListener(IUiListener iUiListener);
		void onSucess();
	}

	ShareCallback callback;

	/**
	 * Returns this so it can be chained after the constructor; it must be set before an item is
	 * tapped, since the click handler reads it then.
	 */
	public ShareDialog setCallback(ShareCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * The context supplies the dialog style, inflater and adapter; the activity is kept for the QQ
	 * share calls.
	 */
	public ShareDialog(Context context, Activity activity, String itemsJson) {
		super(context, R.style.bottom_dialog);
		this.activity = activity;
		this.itemsJson = itemsJson;
		// defaultShareUrl has no initializer, so it is null here and the AppConfig default is
		// always assigned.
		if (TextUtil.isEmpty(defaultShareUrl)) {
			defaultShareUrl = AppConfig.DEFAULT_SHARE_URL;
		}
		initViews(context);
	}

	/**
	 * Called from the constructor; it rebuilds the item list, content view and share helpers, so a
	 * second call replaces them all.
	 */
	public void initViews(Context context) {
		shareItems = new ArrayList<ShareItem>();
		// Malformed JSON throws before any entry is read, leaving an empty list and a dialog with
		// no targets; entries that parse to null are skipped, so positions count kept items only.
		try {
			JSONArray jsonArray = new JSONArray(itemsJson);
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					ShareItem shareItem = JsonUtil2.parseObject(jsonArray.get(i),ShareItem.class);
					if (shareItem != null) {
						shareItems.add(shareItem);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter = new ShareAdapter(context, shareItems);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.share_web_layout, null);
		setContentView(contentView);
		cancelView = contentView.findViewById(R.id.share_cancle);
		listView = contentView.findViewById(R.id.hlv);
		listView.setAdapter(adapter);
		cancelView.setOnClickListener(this);
		// qq分享方法
		qqShare = new QQShare(context, activity);
// 微信分享方法
		wxShare = new WXShare(context);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(final AdapterView<?> adapterView,
					View view, final int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
				// Example: an entry with type 3 and an empty userName goes to shareToWeChat; the
				// same entry with userName set loads its image and shares a mini program instead,
				// calling neither onSucess nor trackShare.
				switch (shareItems.get(position).type) {
				case 1: // qq分享
					// When QQ is missing only a toast is shown, and the dialog still closes below.
					if (QQUtil.isQQInstalled()) {
						shareToQQ(shareItems.get(position).shareUrl,
								shareItems.get(position).title,
								shareItems.get(position).desc,
								shareItems.get(position).icon);
						// Reported as soon as the share is started, before any result comes back
						// from QQ.
						if (callback != null) {
							callback.onSucess();
						}
					} else {
						BaseApp.showToast("您未安装QQ");
					}
					break;
				case 2: // qq空间分享
					if (QQUtil.isQQInstalled()) {
						shareToQZone(shareItems.get(position).shareUrl,
								shareItems.get(position).title,
								shareItems.get(position).desc,
								shareItems.get(position).icon);
						if (callback != null) {
							callback.onSucess();
						}
					} else {
						BaseApp.showToast("您未安装QQ");
					}
					break;
				case 3: // 微信分享
					if (PackageUtil.isAppInstalled("com.tencent.mm")) {
						if (!TextUtil.isEmpty(shareItems.get(position).userName)) {
							// The mini program path uses the image field rather than icon, and
							// shareItems and position are read again when the bitmap arrives,
							// possibly after the dialog has closed.
							ImageLoadUtils
									.init()
									.setUrl(shareItems.get(position).image)
									.getBitmapForUrl(
											new ImageLoadUtils.OnGetBitmapListener() {

												@Override
												public void onBitmap(
														Bitmap bitmap) {
													wxShare.shareMiniProgram(
															bitmap,
															shareItems
																	.get(position).shareUrl,
															shareItems
																	.get(position).userName,
															shareItems
																	.get(position).path,
															shareItems
																	.get(position).title,
															shareItems
																	.get(position).desc);
												}
											});
						} else {
							shareToWeChat(shareItems.get(position).shareUrl,
									shareItems.get(position).title,
									shareItems.get(position).desc,
									shareItems.get(position).icon);
							if (callback != null) {
								callback.onSucess();
							}
						}
					} else {
						BaseApp.showToast("您未安装微信");
					}
					break;
				case 4: // 朋友圈分享
					if (PackageUtil.isAppInstalled("com.tencent.mm")) {
						shareToMoments(shareItems.get(position).shareUrl,
								shareItems.get(position).title,
								shareItems.get(position).desc,
								shareItems.get(position).icon);
						if (callback != null) {
							callback.onSucess();
						}
					} else {
						BaseApp.showToast("您未安装微信");
					}
					break;
				default:
					break;
				}

				// Runs for every type, including the missing-app and unknown-type cases; the
				// WeChat image callbacks may arrive after this dismiss.
				dismiss();
			}
		});

		// Set after setContentView so the window spans the screen width, wraps its content height
		// and sits at the bottom.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
	}

	/**
	 * Writes the channel name into the shared trackInfo object and sends it as a ShareTrack event;
	 * a JSONException is only printed.
	 */
	public void trackShare(String channel) {
		if (trackInfo == null) {
			trackInfo = new JSONObject();
		}
		try {
			trackInfo.put("shareChannel", channel);
			SensorsTrackUtil.track("ShareTrack", trackInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void shareToQQ(String shareUrl, String title, String desc, String image) {
		trackShare("QQ");
		// The listener shows toasts for success and error, stays silent on cancel, and forwards
		// the IUiListener to the callback, dropping it when none is set.
		qqShare.shareToQQ(activity, shareUrl, title, desc, image, new QQShare.ShareListener() {

			@Override
			public void onError(String error) {
				BaseApp.showToast("分享失败");
			}

			@Override
			public void onSuccess() {
				BaseApp.showToast("分享成功");
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onUiListener(IUiListener listener) {
				if (callback != null) {
					callback.setIUiListener(listener);
				}
			}

		});
		// Closes right after starting the share; the item click handler dismisses again
		// afterwards.
		this.dismiss();

	}

	/**
	 * Same flow as shareToQQ, but targets QQ zone and tracks its own channel name.
	 */
	private void shareToQZone(String shareUrl, String title, String desc, String image) {
		trackShare("QQ空间");
		qqShare.shareToQZone(activity, shareUrl, title, desc, image, new QQShare.ShareListener() {
			@Override
			public void onSuccess() {
				BaseApp.showToast("分享成功");
			}

			@Override
			public void onError(String error) {
				BaseApp.showToast("分享失败");
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onUiListener(IUiListener listener) {
				if (callback != null) {
					callback.setIUiListener(listener);
				}
			}
		});
		this.dismiss();
	}

	private void shareToWeChat(final String shareUrl, final String title,
					   final String desc, final String shareIcon) {
		// Tracked before the icon loads, so a load that never completes still counts as a share
		// event.
		trackShare("微信");
		// onLoadingFailed and onLoadingCancelled do nothing, so WXShare is called only from
		// onLoadingComplete.
		ImageLoader.getInstance().loadImage(shareIcon, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				Bitmap icon;
				// A null bitmap is passed on as a null icon instead of being scaled.
				if (bitmap != null) {
					icon = scaleBitmap(bitmap);
				} else {
					icon = null;
				}

				// The first argument is false here and true in shareToMoments, the only difference
				// between the two paths besides the tracked channel.
				wxShare.shareWebPage(false, shareUrl, title, desc, icon,
						new WXShare.OnWXResultListener() {
							@Override
							public void OnWXResult(int respCode, String errMsg) {
								// Only ERR_OK and ERR_COMM show a toast; any other code, such as a
								// user cancel, shows nothing.
								switch (respCode) {
									case BaseResp.ErrCode.ERR_OK: // 成功
										BaseApp.showToast("分享成功");
										break;
									case BaseResp.ErrCode.ERR_COMM: // 失败
										BaseApp.showToast("分享失败");
										break;
									default:
										break;
								}
							}
						});
				// Runs once loading completes, which may be after the item click has already
				// dismissed the dialog.
				dismiss();
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});

	}

	private void shareToMoments(final String shareUrl, final String title,
						final String desc, final String shareIcon) {
		trackShare("朋友圈");
		ImageLoader.getInstance().loadImage(shareIcon, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				Bitmap icon;
				if (bitmap != null) {
					icon = scaleBitmap(bitmap);
				} else {
					icon = null;
				}

				wxShare.shareWebPage(true, shareUrl, title, desc, icon,
						new WXShare.OnWXResultListener() {
							@Override
							public void OnWXResult(int respCode, String errMsg) {
								switch (respCode) {
									case BaseResp.ErrCode.ERR_OK: // 成功
										BaseApp.showToast("分享成功");
										break;
									case BaseResp.ErrCode.ERR_COMM: // 失败
										BaseApp.showToast("分享失败");
										break;
									default:
										break;
								}
							}
						});
				dismiss();
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		// Only the cancel view is registered with this listener; any other id falls through.
		switch (v.getId()) {
		case R.id.share_cancle:
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Stretches any bitmap to exactly 99 by 99 pixels, ignoring aspect ratio: a 300 by 150 image
	 * gets scale factors 0.33 and 0.66. The last createBitmap argument turns on filtering for
	 * smoother output.
	 */
	private Bitmap scaleBitmap(Bitmap original) {
		int width = original.getWidth();
		int height = original.getHeight();
		int newWidth = 99;
		int newHeight = 99;

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		return Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
	}

}
