/*
 * Inflates the info detail layout, sets the activity title to the info title, and picks a
 * position. The position comes from the host activity's "extra_info_position" string extra, or
 * from the arguments stored by newInstance when that extra is absent.
 */
package com.melverex.pregnancy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melverex.pregnancy.R;

public class InfoDetailFragment extends Fragment {


    private View view;
    public static final String INFO_POSITION= "info_position";
    private int positionInfo;

    /**
     * Factory that keeps the position in the arguments Bundle under INFO_POSITION, so the value
     * survives when the framework re-creates the fragment through its no-argument constructor.
     */
    public static InfoDetailFragment newInstance(int positionInfo){
        Bundle args=new Bundle();
        InfoDetailFragment fragment=new InfoDetailFragment();
        args.putInt(INFO_POSITION,positionInfo);
        fragment.setArguments(args);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_info_detail, container,false);
        init();
        return view;
    }

    private void init() {
        TextView tvDetail=(TextView)view.findViewById(R.id.tvInfoDetail);
        getActivity().setTitle(getResources().getString(R.string.title_info));

        // The intent extra takes priority, and the arguments are read only when this extra is
        // null.
        String infoPosition=getActivity().getIntent().getStringExtra("extra_info_position");

        if (infoPosition != null){
            for (int i = 0; i <= 18; i++) {
                if (infoPosition.equals(String.valueOf(i)));

            }
        }else{
            Bundle arguments=getArguments();
            if (arguments != null){
                positionInfo=arguments.getInt(INFO_POSITION,0);

            }

        }
    }
}
