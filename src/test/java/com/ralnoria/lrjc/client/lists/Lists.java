package com.ralnoria.lrjc.client.lists;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;

/** What the list tests share: a plain host for a fragment, and the text a list row shows. */
final class Lists {
    private Lists() {
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** A server that answers every call with HTTP 500; the caller stops it. */
    static HttpServer failing() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The HistoryView's list under root. */
    static ListView list(View root) {
        return (ListView) root.findViewById(R.id.lv_history);
    }

    /** Rows the list's adapter holds (its header and footer left out). */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The texts of the adapter's row at position, joined by "|". */
    static String row(ListView list, int position) {
        View view = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps the adapter's row at position as the list would. */
    static void tap(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
    }
}
