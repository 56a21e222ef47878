/*
 * Builds the options screen from its layout and wires its feedback button to open the FeadBack web
 * page activity.
 */
package com.taldano.nanning.Option;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taldano.nanning.R;

public class OptionsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, inflate returns the layout's own root view but applies none of its XML
        // layout params; the fragment manager adds it to the container later.
        View view = inflater.inflate(R.layout.optionsfragment,null);
        Button btn = (Button) view.findViewById(R.id.buttonFeedback);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeadBack.class);
                startActivity(intent);
            }
        });

        return view;
    }
}
