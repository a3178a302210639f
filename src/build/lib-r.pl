#!/usr/bin/perl
# Writes one R.java per library package (read from each unpacked AAR's manifest) holding only the
# symbols of that AAR's own R.txt, with the final ids from the app's R.txt that aapt made.
# Usage: lib-r.pl <app R.txt> <out dir> <app package> <unpacked AARs dir>
use strict; use warnings;
my ($appR, $out, $appPkg, $aars) = @ARGV;
my %val;
open(my $fh, '<', $appR) or die "$appR: $!";
while (<$fh>) { chomp; my ($kind, $type, $name, $v) = /^(\S+) (\S+) (\S+) (.*)$/ or next; $val{"$type $name"} = [$kind, $v]; }
close $fh;

my %syms;    # package -> { "type name" => 1 }
for my $dir (glob "$aars/*") {
  next unless -f "$dir/R.txt" && -f "$dir/AndroidManifest.xml";
  open(my $m, '<', "$dir/AndroidManifest.xml") or next;
  my ($p) = join('', <$m>) =~ /package="([^"]+)"/; close $m;
  next if !$p || $p eq $appPkg;
  open(my $r, '<', "$dir/R.txt") or next;
  while (<$r>) { my (undef, $type, $name) = /^(\S+) (\S+) (\S+) / or next; $syms{$p}{"$type $name"} = 1 if $val{"$type $name"}; }
  close $r;
}
for my $p (sort keys %syms) {
  my %byType;
  for my $k (keys %{ $syms{$p} }) { my ($type, $name) = split / /, $k; push @{ $byType{$type} }, $name; }
  my $path = "$out/" . ($p =~ s#\.#/#gr);
  system('mkdir', '-p', $path);
  open(my $o, '>', "$path/R.java") or die "$path: $!";
  print $o "/* Written by src/build/lib-r.pl from aapt's R.txt. */\npackage $p;\n\npublic final class R {\n";
  for my $type (sort keys %byType) {
    print $o "  public static final class $type {\n";
    for my $name (sort @{ $byType{$type} }) {
      my ($kind, $v) = @{ $val{"$type $name"} };
      if ($kind eq 'int[]') { $v =~ s/[{}]//g; $v =~ s/^\s+|\s+$//g; print $o "    public static final int[] $name = { $v };\n"; }
      else { print $o "    public static final int $name = $v;\n"; }
    }
    print $o "  }\n";
  }
  print $o "}\n";
  close $o;
}
