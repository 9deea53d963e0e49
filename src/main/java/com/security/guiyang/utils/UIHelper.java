/*
 * Sets up an image grid on a RecyclerView and turns integer codes from user records into Chinese
 * display labels. The code-to-label methods test for null before comparing, so a null Integer is
 * never unboxed, and each code is checked in order until one matches.
 */
package com.security.guiyang.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.security.guiyang.adapters.RecyclerItemImageAdapter;
import com.security.guiyang.model.UserModel;

import java.util.List;

public class UIHelper {

    public static void showRecyclerItemImage(RecyclerView recyclerView, Context context, List<String> images, int spanSize) {
        final GridLayoutManager manager = new GridLayoutManager(context, spanSize);
        // Every position takes exactly one span, so spanSize is the number of columns; with
        // spanSize 3, seven images fill three rows and the last row holds one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        RecyclerItemImageAdapter adapter = new RecyclerItemImageAdapter(images, context);
        recyclerView.setAdapter(adapter);
    }

    public static String getGender(Integer gender) {
        // Null, or any value matching neither gender constant, gives an empty string.
        if (gender != null && UserModel.GENDER_MALE == gender) {
            return "男";
        } else if (gender != null && UserModel.GENDER_FEMALE == gender) {
            return "女";
        }
        return "";
    }

    public static String getMilitaryService(Integer milit) {
        // Codes 1 to 4 map to the four service labels; null, 0 and any other value return "".
        if (milit != null && milit != 0 && 1 == milit) {
            return "未服兵役";
        } else if (milit != null && milit != 0 && 2 == milit) {
            return "服现役";
        } else if (milit != null && milit != 0 && 3 == milit) {
            return "预备役";
        } else if (milit != null && milit != 0 && 4 == milit) {
            return "退出现役";
        }
        return "";
    }


    public static String getEducationalLevel(Integer edu) {
        // Codes 1 to 8 run from primary school up to doctorate and above.
        if (edu != null && edu != 0 && 1 == edu) {
            return "小学";
        } else if (edu != null && edu != 0 && 2 == edu) {
            return "初中";
        } else if (edu != null && edu != 0 && 3 == edu) {
            return "高中";
        } else if (edu != null && edu != 0 && 4 == edu) {
            return "中专";
        } else if (edu != null && edu != 0 && 5 == edu) {
            return "大专";
        } else if (edu != null && edu != 0 && 6 == edu) {
            return "大学";
        } else if (edu != null && edu != 0 && 7 == edu) {
            return "研究生";
        } else if (edu != null && edu != 0 && 8 == edu) {
            return "博士及以上";
        }
        // Unlike the other lookups, null, 0 and unknown codes fall back to the below-primary label
        // instead of an empty string.
        return "小学以下";
    }

    public static String getPoliticsStatus(Integer politicsStatus) {
        // Codes 1 to 13 map to party or organisation labels, ending with 13 for the general
        // public; anything else returns "".
        if (politicsStatus != null && politicsStatus != 0 && 1 == politicsStatus) {
            return "中共党员";
        } else if (politicsStatus != null && politicsStatus != 0 && 2 == politicsStatus) {
            return "中共预备党员";
        } else if (politicsStatus != null && politicsStatus != 0 && 3 == politicsStatus) {
            return "共青团员";
        } else if (politicsStatus != null && politicsStatus != 0 && 4 == politicsStatus) {
            return "民革党员";
        } else if (politicsStatus != null && politicsStatus != 0 && 5 == politicsStatus) {
            return "民盟盟员";
        } else if (politicsStatus != null && politicsStatus != 0 && 6 == politicsStatus) {
            return "民建会员";
        } else if (politicsStatus != null && politicsStatus != 0 && 7 == politicsStatus) {
            return "民进会员";
        } else if (politicsStatus != null && politicsStatus != 0 && 8 == politicsStatus) {
            return "农工党党员";
        } else if (politicsStatus != null && politicsStatus != 0 && 9 == politicsStatus) {
            return "致公党党员";
        } else if (politicsStatus != null && politicsStatus != 0 && 10 == politicsStatus) {
            return "九三学社社员";
        } else if (politicsStatus != null && politicsStatus != 0 && 11 == politicsStatus) {
            return "台盟盟员";
        } else if (politicsStatus != null && politicsStatus != 0 && 12 == politicsStatus) {
            return "无党派人士";
        } else if (politicsStatus != null && politicsStatus != 0 && 13 == politicsStatus) {
            return "群众";
        }
        return "";
    }

}
