/*
 * Lets a tester pick one of four registry files for the Engine and then opens the main app screen.
 * Each button's listener does the same three steps with a different file name: set the Engine
 * registry path, start APPMainActivity, and close this screen.
 */
package com.bridaria.zlife.user.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bridaria.app.APPMainActivity;
import com.bridaria.zlife.user.R;

import tech.madp.core.Engine;

public class EnvSwitchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdsh_activity_env_switch);
        findViewById(R.id.btnSit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is set before startActivity, so it is already in place when the main
                // activity is created.
                Engine.setRegistryPath("registry.dat");
                startActivity(new Intent(EnvSwitchActivity.this, APPMainActivity.class));
                // finish() removes this chooser from the back stack, so pressing Back from the
                // main screen does not return here.
                finish();
            }
        });
        findViewById(R.id.btnUat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the first button; only the registry file name differs.
                Engine.setRegistryPath("registry_uat.dat");
                startActivity(new Intent(EnvSwitchActivity.this, APPMainActivity.class));
                finish();
            }
        });
        findViewById(R.id.btnProduct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Engine.setRegistryPath("registry_product.dat");
                startActivity(new Intent(EnvSwitchActivity.this, APPMainActivity.class));
                finish();
            }
        });
        findViewById(R.id.btn192).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Engine.setRegistryPath("registry_192.dat");
                startActivity(new Intent(EnvSwitchActivity.this, APPMainActivity.class));
                finish();
            }
        });
    }
}
